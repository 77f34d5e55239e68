/*
 * Base for the fragments here: it registers each instance with the default EventBus from attach to
 * detach, releases any view binding a subclass stored in unbinder, and hides the keyboard on
 * resume.
 */
package app.nearby.requests;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import app.ui.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This is the base fragment class that handles Eventbus registration and ButterKnife unbinding
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Taken from the runtime class, so logs show the subclass name.
     */
    public final String tag = this.getClass().getSimpleName();
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // EventBus registration needs at least one @Subscribe method on the class, which the
        // catch-all onEvent supplies for subclasses that declare none; onDetach must unregister to
        // balance it.
        EventBus.getDefault().register(this);
        Log.d(tag, "EventBus registered");
    }

    @Override
    public void onResume() {
        UiUtils.hideKeyboard(getContext(), getView());
        super.onResume();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        Log.d(tag, "EventBus unregistered");
        super.onDetach();
    }

    /**
     * For Eventbus
     */
    @SuppressWarnings("all")
    @Subscribe()
    public void onEvent(Object event) {
        // override in subclass
    }

}
