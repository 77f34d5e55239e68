/*
 * Turns the public/private switch of a new request into a privacy message posted on the default
 * EventBus, with a text that names the city app.
 */
package app.nearby.requests;

import android.widget.CompoundButton;

import bundle.android.network.internalobserver.CustomFieldEvents;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;

import com.publicstuff.palo_alto.R;

import org.greenrobot.eventbus.EventBus;

public class PrivacyToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Supplies both the localized strings and, through its application field, the city app name;
     * getString needs the fragment to be attached when the switch changes.
     */
    public final FragmentNewRequestCustomFields fragment;

    public PrivacyToggleListener(FragmentNewRequestCustomFields fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a privacy message event on every toggle. It uses publicRequest when checked and
     * privateRequest when unchecked, both filled with the city app name, and passes the event to
     * EventBus.getDefault().post.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches post the same event type and differ only in text, so subscribers get no
        // separate flag for the checked state.
        if (isChecked) {
            EventBus.getDefault()
                    .post(new CustomFieldEvents(CustomFieldEvents.TYPE.MESSAGE_PRIVACY_MESSAGE,
                            fragment.getString(
                                    R.string
                                            .publicRequest,
                                    fragment.application.getCityAppName())));
        } else {
            EventBus.getDefault()
                    .post(new CustomFieldEvents(CustomFieldEvents.TYPE.MESSAGE_PRIVACY_MESSAGE,
                            fragment.getString(
                                    R.string
                                            .privateRequest,
                                    fragment.application.getCityAppName())));
        }
    }
}
