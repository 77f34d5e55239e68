package app.nearby.requests

import android.util.Log

import bundle.android.network.legacy.services.NotificationService

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView

import java.util.concurrent.atomic.AtomicBoolean

class NotificationsPagingListener(
    private val isLoading: AtomicBoolean,
    private val fragment: NotificationsFragment
) : EndlessRecyclerView.Pager {

    /**
     * Marks loading, advances page and asks for the notifications, whose USER_ACTIVITY_SUCCESS
     * clears the flag. Once endReached is true, shouldLoad stops paging.
     */
    override fun loadNextPage() {
        Log.d("${fragment.tag} - loadNextPage()", "page = ${fragment.adapter.page}")
        isLoading.set(true)
        fragment.adapter.page ++
        NotificationService.getUserAlerts(fragment.app)
    }

    override fun shouldLoad(): Boolean {
        return !isLoading.get() && !fragment.adapter.endReached
    }
}
