/*
 * Shows notification wrappers as RecyclerView rows, each with a type, date, message and optional
 * request title; when the list is not marked read, rows also get a "new" or "recent" header.
 * onCreateViewHolder inflates a row and passes it the listener set at that moment.
 * onBindViewHolder fills the row and picks its header, and addHeader puts a header into the row
 * and marks its position in headerShown. newHeader and recentHeader remember the first header of
 * each kind. Later rows of that kind have their header area cleared unless their own position was
 * marked before.
 */
package bundle.android.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import bundle.android.network.legacy.models.NotificationWrapper
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R
import app.ui.util.UiUtils
import java.util.HashMap

class ActivityListAdapter(context: Context, var notifications: List<NotificationWrapper>, private val isRead : Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener : OnItemClickListener? = null
    /**
     * The last page of notifications asked for, and whether the server has no more after it.
     */
    var page = 1
    var endReached = false
    /**
     * Used as the width of the "new" window, in seconds.
     */
    private val dayInSeconds = 86400
    private val spanCount = 2
    var headerEnabled = false
    var newHeader : View? = null
    var recentHeader : View? = null
    private var viewType: Int
    private val headerShown = HashMap<Int, Boolean>()

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Only records whether the last page was reached; nothing in the adapter reads endReached.
     */
    fun setLoading(lastPageReached: Boolean) {
        endReached = lastPageReached
    }

    init { viewType = spanCount }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = viewHolder as ViewHolder
        val notification = notifications[position].notification
        // A wrapper with no notification leaves the row's views as a previous bind left them.
        if (notification != null) {
            if(!isRead){//not read
                // dateCreated is compared in seconds, so now is divided down from milliseconds.
                // With now at 1,000,000 s the cutoff is 913,600, so a date of 950,000 counts as
                // new and 900,000 as recent.
                if (notification.dateCreated > System.currentTimeMillis() / 1000 - dayInSeconds){//new (0-1 day)
                    // A header exists already and this position never showed one, so the row gets
                    // none. Otherwise (the first such row, or a rebind of the row that had it) the
                    // header is added again.
                    if (newHeader != null && (headerShown[position] == null || headerShown[position] != true)){
                        viewHolder.headerLayout!!.removeAllViews()
                    }
                    else newHeader = addHeader(viewHolder,R.string.newLabel, headerShown, position)
                }else{
                    if (recentHeader != null && (headerShown[position] == null || headerShown[position] != true)){
                        viewHolder.headerLayout!!.removeAllViews()
                    }
                    else recentHeader = addHeader(viewHolder,R.string.recentLabel, headerShown, position)
                }
            }
            else{
                // Holders are reused, so the header area is emptied before the read layout is
                // applied.
                viewHolder.headerLayout!!.removeAllViews()
                // Read lists get no labels; only the first row gets an 18 dp spacer in the ps_bg
                // color.
                if (position == 0){
                    val headerView = View(viewHolder.itemView.context)
                    headerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(viewHolder.itemView.context, 18))
                    headerView.setBackgroundColor(viewHolder.itemView.context.resources.getColor(R.color.ps_bg))
                    viewHolder.headerLayout!!.addView(headerView)
                }
            }
            //set layoutViews
            viewHolder.notificationType!!.text = notification.title
            viewHolder.date!!.text = UiUtils.formatDate(notification.dateCreated)
            viewHolder.messege!!.text = notification.message
            // The request title is hidden when there is no request, so a reused holder does not
            // keep the previous row's title.
            if (notification.request != null) {
                viewHolder.requestTitle!!.visibility = View.VISIBLE
                viewHolder.requestTitle!!.text = notification.request.title
            } else viewHolder.requestTitle!!.visibility = View.GONE
        }
    }

    //Static customViewHolder class
    class ViewHolder(itemView : View, var clickListener : OnItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener{

        @BindView(R.id.activity_item_header_layout)
        var headerLayout: LinearLayout? = null
        @BindView(R.id.activity_item_type)
        var notificationType: TextView? = null
        @BindView(R.id.activity_item_date)
        var date: TextView? = null
        @BindView(R.id.activity_item_messege)
        var messege: TextView? = null
        @BindView(R.id.activity_item_request_title)
        var requestTitle: TextView? = null

        override fun onClick(view: View) {
            // adapterPosition is the row's current place in the adapter and can be
            // RecyclerView.NO_POSITION while the row is being removed or laid out.
            clickListener?.onItemClick(view, adapterPosition)
        }

        init
        {
            // ButterKnife fills the @BindView fields from itemView before any bind reads them; the
            // whole row takes the clicks.
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(this)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    fun addHeader(holder: ViewHolder, @StringRes headerTitle : Int, headerShown: HashMap<Int, Boolean>, position: Int ) : View{
        val headerView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.activity_comment_cell_header, null, false) as View
        val activityItemLabel = headerView.findViewById<View>(R.id.activity_item_label) as TextView
        activityItemLabel.setText(headerTitle)
        // A rebound row drops the header it had, so it shows one header, not one per bind.
        holder.headerLayout!!.removeAllViews()
        holder.headerLayout!!.addView(headerView)
        // Marks this position so that rebinding it shows the header again instead of clearing it.
        headerShown[position] = true
        return headerView
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The listener is read only here, so setting it after holders exist does not reach them.
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_comment_cell, parent, false)
                , listener)
    }

}
