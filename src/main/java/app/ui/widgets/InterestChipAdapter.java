/*
 * Binds interest view models to chips: each chip inflates chip_layout over the chip_selector
 * background. onLayout sets the chip's selected state, text and icon colors and enabled state from
 * the item at that position. Both colors are resolved once in the constructor, and refresh pushes
 * data changes out to observers.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.model.ion.IONInterestVM;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import com.publicstuff.palo_alto.R;

import com.plumillonforge.android.chipview.ChipViewAdapter;

public class InterestChipAdapter extends ChipViewAdapter {

    public int unselectedTextColor;
    public int selectedTextColor;

    public InterestChipAdapter(Context context) {
        super(context, null);
        PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        // Unselected chips use the ps_text color and selected ones use white, for both the label
        // and the indicator icon.
        unselectedTextColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.ps_text);
        selectedTextColor = getContext().getColor(R.color.white);
    }

    @Override
    public int getBackgroundColor(int position) {
        return 0;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.chip_layout;
    }

    @Override
    public void onLayout(View view, int position) {
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        TextView indicatorView = (AccelaIcon) view.findViewById(R.id.chip_indicator);
        // Every chip in this adapter must be an IONInterestVM, or this cast throws
        // ClassCastException.
        IONInterestVM item = (IONInterestVM) getChip(position);

        if (item.isSelected()) {
            view.setSelected(true);
            tv.setTextColor(selectedTextColor);
            indicatorView.setTextColor(selectedTextColor);
            indicatorView.setText(R.string.accelicons_checked);

        } else {
            view.setSelected(false);
            tv.setTextColor(unselectedTextColor);
            indicatorView.setTextColor(unselectedTextColor);
            indicatorView.setText(R.string.accelicons_add);

        }

        // Deactivated chips are dimmed to 70% opacity and disabled, whatever their selection
        // state.
        if (item.isDeactivated()) {
            view.setAlpha(0.7f);
            view.setEnabled(false);

        } else {
            view.setAlpha(1f);
            view.setEnabled(true);

        }
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public int getBackgroundRes(int position) {
        return R.drawable.chip_selector;
    }

    // Tells observers that the chip data has changed
    public void refresh(){
        // The changed flag is set first because notifyObservers does nothing while it is clear.
        setChanged();
        notifyObservers();
    }
}
