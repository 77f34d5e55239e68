/*
 * Turns a RequestDraftVO from the intent extras into a postRequest call on RequestService's API,
 * gathering the attachment ids first. The call is subscribed on the io scheduler with a
 * SubmitObserver that receives this service and the draft, so onHandleIntent returns without
 * waiting for the response. A missing draft instead yields a RequestSubmitEvent on the default
 * EventBus.
 */
package bundle.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.services.RequestService;
import bundle.android.network.mobileapi.models.FileRef;

import com.crashlytics.android.Crashlytics;
import com.publicstuff.palo_alto.R;

import app.event.RequestSubmitEvent;
import app.submit.SubmitObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitRequestServiceV3 extends IntentService {

    public static final String TAG = SubmitRequestServiceV3.class.getSimpleName();
    public static final String REQUEST_DRAFT_KEY = "requestDraft";
    public static final String FROM_CONNECTIVITY_CHANGE_RECEIVER = "FROM_CONNECTIVITY_CHANGE_RECEIVER";

    public PublicStuffApplication application;
    /**
     * Becomes true when the caller sets FROM_CONNECTIVITY_CHANGE_RECEIVER, as
     * ConnectivityChangeReceiver does.
     */
    public boolean fromConnectivityChange = false;

    public SubmitRequestServiceV3() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {

        application = (PublicStuffApplication) getApplication();
        RequestDraftVO requestDraft = null;

        // Retrieving extras.
        if (intent != null && intent.getExtras() != null) {

            Bundle extras = intent.getExtras();

            if (extras.containsKey(REQUEST_DRAFT_KEY)) {
                // The draft travels as a Serializable extra and is cast back to RequestDraftVO
                // here.
                requestDraft = (RequestDraftVO) extras.getSerializable(REQUEST_DRAFT_KEY);
            }

            // Both the key and a true value are needed; a key holding false leaves the flag as it
            // was.
            if (extras.containsKey(FROM_CONNECTIVITY_CHANGE_RECEIVER) && extras.getBoolean(FROM_CONNECTIVITY_CHANGE_RECEIVER)) {
                fromConnectivityChange = true;
            }
        }

        if (requestDraft != null) {

            // Writes the draft's string form to the Crashlytics log at debug level before the post
            // is made.
            Crashlytics.getInstance().core.log(Log.DEBUG, "Crashlytics logging - SubmitRequestServiceV3", requestDraft.toString());

            // Creating the list of attachment ids, each sent as its own file_ref_ids[] field.
            List<Integer> fileRefIds = new ArrayList<>();
            List<FileRef> attachments = requestDraft.getAttachments();
            // Null or empty attachments leave the list empty.
            if ((attachments != null) && (!attachments.isEmpty())) {
                for (FileRef item : attachments) {
                    // Ids keep the attachment order, so attachments with ids 5 and 9 give [5, 9].
                    fileRefIds.add(item.getId());
                }
            }

            // Sends the type id and name, the address, zipcode, coordinates and description,
            // private as 1 or 0, the fixed values 1 and 0, the attachment ids and the custom field
            // values. Both subscription and observation use Schedulers.io(), so the SubmitObserver
            // callbacks run off the main thread.
            new RequestService(application)
                    .getApi()
                    .postRequest(requestDraft.getRequestType().getId(),
                            requestDraft.getAddress(), requestDraft.getZipcode(),
                            requestDraft.getLatitude(), requestDraft.getLongitude(),
                            requestDraft.getRequestType().getName(), requestDraft.getDescription(),
                            (requestDraft.isPrivate() ? 1 : 0), 1, 0, fileRefIds, requestDraft.getCustomFieldValues())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SubmitObserver(this, requestDraft));

        } else {

            // Without a draft nothing is posted. The failure is recorded, and a RequestSubmitEvent
            // carrying the an_error_occured string is handed to EventBus.getDefault().post.
            Crashlytics.getInstance().core.logException(new Exception("SubmitRequestServiceV3 failed - mRequestDraft is null"));
            EventBus.getDefault().post(new RequestSubmitEvent(getString(R.string.an_error_occured)));
        }
    }
}
