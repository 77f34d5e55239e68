package app.submit;

import android.text.TextUtils;
import android.util.Log;

import app.event.RequestSubmitEvent;
import app.event.UserEvent;

import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.models.RequestSubmitResponse;
import bundle.android.service.SubmitRequestServiceV3;

import com.publicstuff.palo_alto.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the reply to request_submit and posts one RequestSubmitEvent: the new request's id on
 * success, otherwise the server's message (or the generic error text). A submitted draft is
 * removed from the stored drafts, so it is not sent again when connectivity returns, and an open
 * drafts list reloads.
 */
public class SubmitObserver implements Observer<RequestSubmitResponse> {
    public static final String TAG = SubmitObserver.class.getSimpleName();

    public final SubmitRequestServiceV3 service;
    public final RequestDraftVO draft;

    public SubmitObserver(SubmitRequestServiceV3 service, RequestDraftVO draft) {
        this.service = service;
        this.draft = draft;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(RequestSubmitResponse response) {
        if (response != null && response.status != null && response.status.isSuccessful()) {
            service.application.removeDraft(draft);
            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_DRAFT_SUCCESS));
            EventBus.getDefault().post(new RequestSubmitEvent(response.request_id));
        } else if (response != null && response.status != null && !TextUtils.isEmpty(response.status.message)) {
            EventBus.getDefault().post(new RequestSubmitEvent(response.status.message));
        } else {
            EventBus.getDefault().post(new RequestSubmitEvent(service.getString(R.string.an_error_occured)));
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request_submit failed", e);
        EventBus.getDefault().post(new RequestSubmitEvent(service.getString(R.string.an_error_occured)));
    }

    @Override
    public void onComplete() {

    }
}
