package bundle.android.network.mobileapi.services.utils;

import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.AbstractModel;
import bundle.android.network.mobileapi.models.Result;
import bundle.android.network.mobileapi.models.events.AbstractEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns one mobile API reply into its event and posts it on the EventBus. A successful Result
 * fills the event's model, or its models when the response is a list, and sets SUCCESS; an
 * unsuccessful Result or a transport/parse error sets ERROR. Exactly one event is posted.
 */
public class CustomObserver<T extends Result<?>> implements Observer<T> {
    public static final String TAG = CustomObserver.class.getSimpleName();

    public final PublicStuffApplication application;
    public final AbstractEvent event;

    public CustomObserver(final PublicStuffApplication application, final AbstractEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T result) {
        if (result != null && result.isSuccessful()) {
            final Object response = result.getResponse();
            if (response instanceof List) {
                event.setModels((List) response);
            } else {
                event.setModel((AbstractModel) response);
            }
            event.setType(AbstractEvent.Type.SUCCESS);
        } else {
            event.setType(AbstractEvent.Type.ERROR);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        event.setType(AbstractEvent.Type.ERROR);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onComplete() {

    }
}
