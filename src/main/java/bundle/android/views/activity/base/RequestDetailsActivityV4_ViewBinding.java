/*
 * Wires RequestDetailsActivityV4's views and its two icon click handlers, and undoes both on
 * unbind. The constructor assigns eight view fields from source and fails on a missing or mistyped
 * view. It keeps the follow and share icon views so unbind can detach their listeners. Both
 * handlers extend DebouncingOnClickListener and reach the activity through the captured target,
 * using its getPresenter and getRequestView.
 */
package bundle.android.views.activity.base;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.dialogs.CloseDialogListener;
import app.ui.dialogs.RequestMenuHandler;
import app.ui.widgets.ActionSheetAdapter;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

import java.util.Arrays;
import java.util.List;

public final class RequestDetailsActivityV4_ViewBinding implements Unbinder {
  public RequestDetailsActivityV4 target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for the share icon.
   */
  public View shareIconView;

  public View followIconView;

  public RequestDetailsActivityV4_ViewBinding(final RequestDetailsActivityV4 target, View source) {
    this.target = target;

    View view;
    target.requestTitle = Utils.findRequiredViewAsType(source, R.id.requestDetailTitle, "field 'requestTitle'", TextView.class);
    target.requestStatus = Utils.findRequiredViewAsType(source, R.id.requestDetailStatus, "field 'requestStatus'", TextView.class);
    target.requestId = Utils.findRequiredViewAsType(source, R.id.requestDetailId, "field 'requestId'", TextView.class);
    target.imageSliderFrame = Utils.findRequiredViewAsType(source, R.id.requestDetailImageSliderFrame, "field 'imageSliderFrame'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.requestDetailScrollview, "field 'scrollview'", ScrollView.class);
    // The follow icon is both a field and a click target, so the view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.requestDetailFollowIcon, "field 'followIcon' and method 'onFollowIconClicked$PublicStuff_palo_altoRelease'");
    target.followIcon = Utils.castView(view, R.id.requestDetailFollowIcon, "field 'followIcon'", AccelaIcon.class);
    followIconView = view;
    // A click first redraws the icon from the following state reported by getRequestView, then
    // asks the presenter to toggle following.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        RequestDetailsActivityV4 activity = target;
        AccelaIcon icon = Utils.castParam(clickedView, "doClick", 0, "onFollowIconClicked$PublicStuff_palo_altoRelease", 0, AccelaIcon.class);
        activity.updateFollowIcon(icon, activity.getRequestView().isUserFollowing());
        RequestMenuHandler handler = activity.getPresenter();
        activity.getRequestView().isUserFollowing();
        handler.toggleFollow();
      }
    });
    target.customFieldFrame = Utils.findRequiredViewAsType(source, R.id.requestDetailAdditionalInfoFrame, "field 'customFieldFrame'", FrameLayout.class);
    target.descriptionFrame = Utils.findRequiredViewAsType(source, R.id.requestDetailDescriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.requestDetailShareIcon, "method 'onShareRequestClicked$PublicStuff_palo_altoRelease'");
    shareIconView = view;
    // A click opens an action sheet with two choices in fixed order: Facebook at index 0 and email
    // at index 1. The chosen index goes to the presenter's onShareMenuClick, and the negative
    // button uses the shared CloseDialogListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        RequestMenuHandler handler = target.getPresenter();
        AlertDialog.Builder builder = new AlertDialog.Builder(handler.getActivity(), R.style.AlertDialogTheme);
        List list = Arrays.asList(new String[]{handler.getActivity().getString(R.string.socialFacebook),
            handler.getActivity().getString(R.string.socialEmail)});
        builder.setAdapter(new ActionSheetAdapter(list),
            (dialog, which) -> handler.onShareMenuClick(dialog, which))
            .setNegativeButton(handler.getActivity().getString(R.string.cancel), CloseDialogListener.INSTANCE);
        builder.show();
      }
    });
  }

  @Override
  public void unbind() {
    RequestDetailsActivityV4 target = this.target;
    // A second unbind throws here, before followIconView and shareIconView would be used as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestTitle = null;
    target.requestStatus = null;
    target.requestId = null;
    target.imageSliderFrame = null;
    target.scrollview = null;
    target.followIcon = null;
    target.customFieldFrame = null;
    target.descriptionFrame = null;

    // Removing the listeners drops their reference to the activity held through target.
    followIconView.setOnClickListener(null);
    followIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
  }
}
