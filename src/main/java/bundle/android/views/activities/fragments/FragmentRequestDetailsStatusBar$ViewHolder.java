package bundle.android.views.activities.fragments;

/**
 * Simple view holder
 */
public class FragmentRequestDetailsStatusBar$ViewHolder {
}
