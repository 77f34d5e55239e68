package common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import bundle.android.PublicStuffApplication;

import com.publicstuff.palo_alto.R;

import app.ui.util.UiUtils;

/**
 * Paints views in the city's base colour.
 */
public class Utils {

    /**
     * Outlines the view in the city colour: a shape background keeps its fill and corners and gets
     * a 1 dp stroke; any other background is replaced by such an outline.
     */
    public static void applyCityColorBackground(View view, PublicStuffApplication app) {
        GradientDrawable outline = view.getBackground() instanceof GradientDrawable
                ? (GradientDrawable) view.getBackground().mutate() : new GradientDrawable();
        outline.setStroke(UiUtils.dpToPx(view.getContext(), 1), Color.parseColor(app.getCityBaseColor()));
        view.setBackground(outline);
    }

    public static void applyCityColorText(Context context, TextView textView) {
        PublicStuffApplication app = (PublicStuffApplication) context.getApplicationContext();
        textView.setTextColor(Color.parseColor(app.getCityBaseColor()));
    }

    /**
     * Checked switches take the city colour, unchecked ones the unchecked-state colour.
     */
    public static void applyCityColorSwitches(PublicStuffApplication app, SwitchCompat... switches) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                app.getColor(R.color.ps_uncheck_state),
                Color.parseColor(app.getCityBaseColor())
        };
        ColorStateList tint = new ColorStateList(states, colors);
        for (SwitchCompat switchCompat : switches) {
            switchCompat.setThumbTintList(tint);
            switchCompat.setTrackTintList(tint);
        }
    }
}
