/*
 * Feeds a list of request-type nodes into an Android list, one row per node. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag. It then fills the title, the
 * description and a navigation icon from the node's RequestType. The list is kept by reference and
 * not copied, so getCount and getItem read whatever the caller's list holds at that moment.
 */
package bundle.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.List;

public class RequestTypeListAdapterV3 extends BaseAdapter {

    public final LayoutInflater inflater;
    public List<RequestTypeNode> requestTypeNodes;

    public RequestTypeListAdapterV3(Context context, List<RequestTypeNode> requestTypeNodes) {
        this.requestTypeNodes = requestTypeNodes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return requestTypeNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return requestTypeNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id names a different node once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // check if the view already exists and if so, no need to inflate and findViewById again
        if (convertView == null) {
            // inflate the layout
            convertView = inflater.inflate(R.layout.v3_request_type_cell, parent, false);

            // well set up the ViewHolder
            holder = new ViewHolder(convertView);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // A node with a null RequestType skips every update below, so a recycled row keeps the
        // text and visibility it last showed.
        RequestType requestType = requestTypeNodes.get(position).getRequestType();

        if (requestType != null) {
            // A null or empty name hides the title instead of leaving a blank line. The else
            // branches are needed because a recycled row may still carry an earlier row's state.
            if (!TextUtils.isEmpty(requestType.getName())) {
                holder.mRequestTypeTitle.setText(requestType.getName());
                holder.mRequestTypeTitle.setVisibility(View.VISIBLE);
            } else {
                holder.mRequestTypeTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(requestType.getDescription())) {
                holder.mRequestTypeDescription.setText(requestType.getDescription());
                holder.mRequestTypeDescription.setVisibility(View.VISIBLE);
            } else {
                holder.mRequestTypeDescription.setVisibility(View.GONE);
            }

            // The navigation icon shows only for entries whose RequestType reports itself as a
            // category.
            if (requestType.isCategory()) {
                holder.mNavi.setVisibility(View.VISIBLE);
            } else {
                holder.mNavi.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    // ViewHolder for the ListView row to ensure the UI elements are not looked up each time the row is shown
    public static class ViewHolder {
        @BindView(R.id.navi)
        public AccelaIcon mNavi;
        @BindView(R.id.requestTypeTitle)
        public TextView mRequestTypeTitle;
        @BindView(R.id.requestTypeDescription)
        public TextView mRequestTypeDescription;

        public ViewHolder(View v) {
            // Fills the @BindView fields from the row view, once per inflated row rather than on
            // every getView call.
            ButterKnife.bind(this, v);
        }
    }

}
