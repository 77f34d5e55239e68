package app.nearby.requests

import android.util.Log

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView

import java.util.concurrent.atomic.AtomicBoolean

class NearbyPagingListener(
    private val isLoading: AtomicBoolean,
    private val fragment: NotificationsFragment
) : EndlessRecyclerView.Pager {

    /**
     * Only marks loading and advances page. Once endReached is true, shouldLoad stops paging.
     */
    override fun loadNextPage() {
        Log.d("${fragment.tag} - loadNextPage()", "page = ${fragment.adapter.page}")
        isLoading.set(true)
        fragment.adapter.page ++
    }

    override fun shouldLoad(): Boolean {
        return !isLoading.get() && !fragment.adapter.endReached
    }
}
