// Stand-in for a library that no registry here serves (com.plumillonforge.android:chipview), with only the
// members that the app calls.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Holds the chips and makes their views; the ChipView that shows it observes it and lays the views
 * out again on every change (add, or a subclass's setChanged() + notifyObservers()).
 */
public abstract class ChipViewAdapter extends Observable {
    private final Context context;
    private final List<Chip> chips = new ArrayList<>();

    public ChipViewAdapter(Context context, AttributeSet attrs) {
        this.context = context;
    }

    /** Layout of the chip at position; it may hold a TextView android.R.id.text1 for the chip's text. */
    public abstract int getLayoutRes(int position);

    /** Background colour of the chip at position, used when getBackgroundRes gives 0. */
    public abstract int getBackgroundColor(int position);

    /** Background colour of the chip at position while it is pressed, used when getBackgroundRes gives 0. */
    public abstract int getBackgroundColorSelected(int position);

    /** Background drawable of the chip at position, or 0 for the colours above. */
    public abstract int getBackgroundRes(int position);

    /** Called with each chip's view once it is made, to finish it. */
    public abstract void onLayout(View view, int position);

    public Context getContext() {
        return context;
    }

    /** Adds a chip that the adapter does not hold yet, and tells the observers. */
    public void add(Chip chip) {
        if (!chips.contains(chip)) {
            chips.add(chip);
            setChanged();
            notifyObservers();
        }
    }

    public Chip getChip(int position) {
        return position < chips.size() ? chips.get(position) : null;
    }

    int count() {
        return chips.size();
    }

    /** Inflates the chip's layout into parent's layout params, sets its text and background, then onLayout. */
    View getView(ViewGroup parent, int position) {
        Chip chip = getChip(position);
        View view = LayoutInflater.from(context).inflate(getLayoutRes(position), parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(chip.getText());
        }
        view.setBackground(background(position));
        onLayout(view, position);
        return view;
    }

    private Drawable background(int position) {
        if (getBackgroundRes(position) != 0) {
            return context.getDrawable(getBackgroundRes(position));
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(getBackgroundColorSelected(position)));
        states.addState(StateSet.WILD_CARD, rounded(getBackgroundColor(position)));
        return states;
    }

    private static Drawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100);
        drawable.setColor(color);
        return drawable;
    }
}
