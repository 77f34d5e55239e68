/*
 * Reacts to connectivity broadcasts by starting SubmitRequestServiceV3 once for each stored draft
 * flagged to be sent on connectivity. Each start carries the draft and a true
 * FROM_CONNECTIVITY_CHANGE_RECEIVER flag. A static isReady flag gates the work: one connected
 * broadcast sends, and the next one resets the flag.
 */
package bundle.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.service.SubmitRequestServiceV3;

import app.ui.util.UiUtils;

import java.util.List;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances, and it starts true, so the first connected broadcast sends
     * drafts.
     */
    public static boolean isReady = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (UiUtils.isNetworkAvailable(context) && isReady) {

            isReady = false;

            PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
            List<RequestDraftVO> userDrafts = application.getUserDrafts();
            if (!userDrafts.isEmpty()) {
                for (RequestDraftVO requestDraft : userDrafts) {
                    if (requestDraft != null) {
                        if (requestDraft.isToSendOnConnectivity()) {

                            Intent requestIntent = new Intent(context, SubmitRequestServiceV3.class);
                            Bundle extras = new Bundle();
                            extras.putSerializable(SubmitRequestServiceV3.REQUEST_DRAFT_KEY, requestDraft);
                            extras.putBoolean(SubmitRequestServiceV3.FROM_CONNECTIVITY_CHANGE_RECEIVER, true);
                            requestIntent.putExtras(extras);
                            context.startService(requestIntent);

                        }
                    }
                }
            }

        } else {
            // Reached when the network is down, and also when it is up but isReady is already
            // false, so three connected broadcasts in a row send, reset, then send again.
            isReady = true;
        }
    }
}
