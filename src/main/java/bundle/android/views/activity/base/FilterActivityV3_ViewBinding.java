/*
 * Binds FilterActivityV3's views from a root view into the activity's fields by id and forwards
 * touches on the search input to onSearhbarInputDrawableTouch. Each lookup fails with the given
 * field description when a view is missing or has the wrong type. unbind undoes this once by
 * nulling every bound field and removing the touch listener; a second call throws
 * IllegalStateException because target is already null.
 */
package bundle.android.views.activity.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class FilterActivityV3_ViewBinding implements Unbinder {
    public FilterActivityV3 target;

    /**
     * Kept so unbind can remove the touch listener from the same view it was set on.
     */
    public View sourceView;

    @SuppressLint("ClickableViewAccessibility")
    public FilterActivityV3_ViewBinding(final FilterActivityV3 target, View source) {
        this.target = target;

        target.mFilterOpenSwitch = Utils.findRequiredViewAsType(source, R.id.filterOpenSwitch, "field 'mFilterOpenSwitch'", SwitchCompat.class);
        target.mFilterCloseSwitch = Utils.findRequiredViewAsType(source, R.id.filterCloseSwitch, "field 'mFilterCloseSwitch'", SwitchCompat.class);
        target.mMyRequestSwitch = Utils.findRequiredViewAsType(source, R.id.filterMyRequest, "field 'mMyRequestSwitch'", SwitchCompat.class);
        target.mStartDateText = Utils.findRequiredViewAsType(source, R.id.startDatePickerText, "field 'mStartDateText'", TextView.class);
        target.mEndDateText = Utils.findRequiredViewAsType(source, R.id.endDatePickerText, "field 'mEndDateText'", TextView.class);
        target.resetButtonLayout = Utils.findRequiredViewAsType(source, R.id.resetButtonLayout, "field 'resetButtonLayout'", LinearLayout.class);
        target.mReset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'mReset'", TextView.class);
        target.mMyRequestSection = Utils.findRequiredView(source, R.id.filterMyRequestSection, "field 'mMyRequestSection'");
        target.mRequestTypeSection = Utils.findRequiredView(source, R.id.filterRequestTypeSection, "field 'mRequestTypeSection'");
        target.mRequestTypeText = Utils.findRequiredViewAsType(source, R.id.requestTypeText, "field 'mRequestTypeText'", TextView.class);
        // One lookup serves both the field and the touch handler, and the description names both
        // so a missing view reports each use.
        View view = Utils.findRequiredView(source, R.id.searchbar_search_input, "field 'mSearchBarInput' and method 'onSearhbarInputDrawableTouch'");
        target.mSearchBarInput = Utils.castView(view, R.id.searchbar_search_input, "field 'mSearchBarInput'", AccelaAutocompleteView.class);
        sourceView = view;
        // The handler's return value decides whether the touch is consumed or passed on to the
        // view's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onSearhbarInputDrawableTouch(event);
            }
        });
        target.mYourRequest = Utils.findRequiredViewAsType(source, R.id.toggleButtonTitle, "field 'mYourRequest'", TextView.class);
        target.searchBarCheckedIcon = Utils.findRequiredViewAsType(source, R.id.searchbar_checked_icon, "field 'searchBarCheckedIcon'", AccelaIcon.class);
    }

    @Override
    public void unbind() {
        FilterActivityV3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterOpenSwitch = null;
        target.mFilterCloseSwitch = null;
        target.mMyRequestSwitch = null;
        target.mStartDateText = null;
        target.mEndDateText = null;
        target.resetButtonLayout = null;
        target.mReset = null;
        target.mMyRequestSection = null;
        target.mRequestTypeSection = null;
        target.mRequestTypeText = null;
        target.mSearchBarInput = null;
        target.mYourRequest = null;
        target.searchBarCheckedIcon = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        sourceView.setOnTouchListener(null);
        sourceView = null;
    }
}
