// Stand-in for a library that no registry here serves (com.plumillonforge.android:chipview), with only the
// members that the app calls.
package com.plumillonforge.android.chipview;

/** Told of a click on a chip of a ChipView. */
public interface OnChipClickListener {
    void onChipClick(Chip chip);
}
