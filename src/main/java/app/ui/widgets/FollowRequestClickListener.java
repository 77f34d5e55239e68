/*
 * Handles a click by launching the request details screen for this item, passing its id under
 * "request_id" plus the details screen's auto-follow flag, and starting it from the adapter's
 * context.
 */
package app.ui.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

/**
 * Opens the request details screen and asks it to follow the request automatically.
 *
 * @see RequestsListFragmentListViewAdapterV3
 */
public class FollowRequestClickListener implements View.OnClickListener  {

    public final RequestsListFragmentListViewAdapterV3 adapter;
    public final RequestsListItem item;

    public FollowRequestClickListener(RequestsListFragmentListViewAdapterV3 _adapter, RequestsListItem _item){
        adapter = _adapter;
        item = _item;
    }

    @Override
    public void onClick(View v) {
        // Items with an id of zero or below get no action, so the click does nothing.
        if (this.item.getId() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_id", this.item.getId());
            // The flag key is read from the details activity itself, so sender and receiver use
            // one name.
            bundle.putBoolean(RequestDetailsActivityV4.getAutoFollowRequestKey(), true);

            Intent intent = new Intent(this.adapter.context, RequestDetailsActivityV4.class);
            intent.putExtras(bundle);

            this.adapter.context.startActivity(intent);
        }
    }
}
