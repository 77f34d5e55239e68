/*
 * Shows the user's activity notifications and opens the right screen for each one. onCreateView
 * builds the recycler, starts it with an empty ActivityListAdapter and attaches
 * NotificationsPagingListener, which shares the isLoading flag. NotificationService.getUserAlerts
 * is called on refresh, and each USER_ACTIVITY_SUCCESS event copies Model.userActivityList into
 * the adapter and clears isLoading. A tap sends the user by the notification's typeId and syncs
 * its read state. Hiding the fragment after an earlier visibility change stores
 * NOTIFICATION_LIST_READ and posts a read NotificationEvent.
 */
package app.nearby.requests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.customtabs.CustomTabsHelper
import app.event.AuthEvent
import app.event.UserEvent
import bundle.android.adapters.ActivityListAdapter
import bundle.android.model.vo.Model
import bundle.android.network.internalobserver.NotificationEvent
import bundle.android.network.legacy.services.NotificationService
import bundle.android.views.activity.base.WebViewNavigationActivityV3
import bundle.android.views.elements.extendedviews.ProfileEmptyView
import com.publicstuff.palo_alto.R
import com.lornenex.psmobile.MyGcmListenerService
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("NAME_SHADOWING")
class NotificationsFragment : BaseRequestsFragment(), ActivityListAdapter.OnItemClickListener {

    /**
     * Counts every onVisibilityChanged call, so the first call can be told apart from later ones.
     */
    var resumeCount = 0
    /**
     * Set in onCreateView and set again in onResponseEvent from the recycler's adapter.
     * onItemClick reads it, so it must be set before any click.
     */
    lateinit var adapter : ActivityListAdapter

    /**
     * Tries a custom tab first. Only if that returns false does it start
     * WebViewNavigationActivityV3 with the url and title extras.
     */
    private fun openLink(routeUrl: String, name: String?) {
        val activity = activity!!
        val isShown = CustomTabsHelper.openUrlInCustomTab(activity, routeUrl)
        if (!isShown) {
            val intent = Intent(this.activity, WebViewNavigationActivityV3::class.java)
            intent.putExtra("url", routeUrl)
            intent.putExtra("title", name)
            startActivity(intent)
        }
    }

    /**
     * On pull-to-refresh, this asks NotificationService for the user's alerts. The list updates
     * when the matching USER_ACTIVITY_SUCCESS event arrives.
     */
    override fun onRefresh() {
        super.onRefresh()
        NotificationService.getUserAlerts(app)
    }

    override fun onItemClick(view: View, i: Int) {
        val wrapper = adapter.notifications[i]
        // Entries that wrap no notification are ignored.
        val notification = wrapper.notification ?: return
        val url = notification.routeUrl
        // Notifications with an empty routeUrl do nothing and stay unread.
        if (url.isNotEmpty()) {
            val id = notification.typeId
            // Types 1 and 2 open a request intent, 5 an interest intent and 7 a widget intent, all
            // built by MyGcmListenerService. Types 3, 4 and 6 open the url as a link titled with
            // the notification's title. Any other type opens nothing but is still marked read
            // below.
            when (id) {
                1 -> {
                    val activity = activity!!
                    startActivity(MyGcmListenerService.createRequestIntent(activity, url))
                }
                2 -> {
                    val activity = activity!!
                    startActivity(MyGcmListenerService.createRequestIntent(activity, url))
                }
                3 -> {
                    val title = notification.title
                    openLink(url, title)
                }
                4 -> {
                    val title = notification.title
                    openLink(url, title)
                }
                5 -> {
                    val activity = activity!!
                    val intent = MyGcmListenerService.createInterestIntent(activity, url)
                    startActivity(intent)
                }
                6 -> {
                    val title = notification.title
                    openLink(url, title)
                }
                7 -> {
                    val activity = activity!!
                    startActivity(MyGcmListenerService.createWidgetIntent(activity, url))
                }
                else -> {
                }
            }
            // Only unread notifications are changed and synced, so tapping an already-read item
            // sends no sync.
            if (!notification.isRead) {
                notification.isRead = true
                NotificationService.syncUserNotifications(app, listOf(notification))
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // The post-increment compares the old count. The first call (count 0) never marks the list
        // read. A later call with isVisible false (count 1 or more) stores NOTIFICATION_LIST_READ
        // and posts a read NotificationEvent. The count grows on every call.
        if (resumeCount++ >= 1 && !isVisible) {
            val editor = app.cache.sharedPreferences.edit()
            editor.putBoolean("NOTIFICATION_LIST_READ", true)
            editor.apply()
            EventBus.getDefault().post(NotificationEvent(NotificationEvent.TYPE.READ, true))
        }
    }

    /**
     * This subscriber runs on the main thread, so it can dismiss the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AuthEvent) {
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            // On an unauthorized failure, the dialog is dismissed if showing and app.userApiKey is
            // set to an empty string.
            if (dialog.isShowing) dialog.dismiss()
            if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
                app.userApiKey = ""
            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Initialize recycler views

        //PROFILE EMPTY VIEW
        //This is the text that appears when there are no alerts available.
        //The _blanknotifications_ string is formatted with the user name.
        val text = this.getString(R.string.blanknotifications, app.userName)
        // A 0 label and a null action are passed, unlike in the request lists.
        val emptyView = ProfileEmptyView(
                activity, R.string.accelicons_activity, text, 0, null)
        this.emptyView = emptyView
        recyclerView.setPadding(0,0,0,0)
        isLoading = AtomicBoolean(false)
        val recycler = recyclerView
        recycler.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        val applicationContext = activity!!.applicationContext
        // The adapter starts with no items. Its read flag is the stored NOTIFICATION_LIST_READ
        // value, false if unset, which is the same key onVisibilityChanged sets to true.
        adapter = ActivityListAdapter(applicationContext, ArrayList(),
                                      app.cache.sharedPreferences
                                              .getBoolean("NOTIFICATION_LIST_READ", false))
        adapter.listener = this
        val divider = DividerItemDecoration(activity, layoutManager.orientation)
        // The divider drawable is applied only if it loads. Otherwise DividerItemDecoration keeps
        // its default.
        val dividerDrawable = activity!!.getDrawable(R.drawable.list_divider_with_padding)
        if (dividerDrawable != null)
            divider.setDrawable(dividerDrawable)
        recycler.addItemDecoration(divider)
        recycler.setProgressView(R.layout.progress)
        // The pager shares isLoading with onResponseEvent, which resets it when each page arrives.
        recycler.setPager(NotificationsPagingListener(isLoading, this))

        recycler.adapter = adapter
        // Existing children are removed first, so the recycler is not added to the container
        // twice.
        if (contentLinearLayout.childCount > 0) {
            contentLinearLayout.removeAllViews()
        }

        observeScroll(recycler)

        contentLinearLayout.addView(recycler)
        // The refreshing indicator stays on until the first USER_ACTIVITY_SUCCESS event turns it
        // off.
        recyclerView.isRefreshing = true
        return view
    }

    override fun onResponseEvent(event: UserEvent) {
        if (event.type == UserEvent.Type.USER_ACTIVITY_SUCCESS) {
            val recycler = recyclerView
            // Reassigns the adapter field from the recycler, so it points at the adapter actually
            // shown.
            adapter = recycler.adapter as ActivityListAdapter
            adapter.setLoading(event.flag)
            // The adapter gets a copy of the model list, so later changes to
            // Model.userActivityList do not change what is shown until the next event.
            adapter.notifications = ArrayList(Model.userActivityList)
            adapter.notifyDataSetChanged()
            recyclerView.isRefreshing = false
            isLoading.set(false)
            recycler.adapter!!.notifyDataSetChanged()
            updateEmptyState(recycler, emptyView)
        }
    }
}
