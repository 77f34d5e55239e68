// Stand-in for a library that no registry here serves (com.plumillonforge.android:chipview), with only the
// members that the app calls.
package com.plumillonforge.android.chipview;

/** One chip: the text that its view shows. */
public interface Chip {
    String getText();
}
