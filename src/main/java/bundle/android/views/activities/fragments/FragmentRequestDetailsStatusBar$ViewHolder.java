/*
 * Holds the status bar's submitted image view, which its binding class sets and clears.
 */
package bundle.android.views.activities.fragments;

import android.widget.ImageView;

/**
 * Simple view holder
 */
public class FragmentRequestDetailsStatusBar$ViewHolder {
	public ImageView mImgSubmitted;
}
