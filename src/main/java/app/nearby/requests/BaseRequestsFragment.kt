/*
 * Base fragment for request lists shown as endless-scrolling RecyclerViews inside one LinearLayout
 * container. onCreateView builds the container, progress dialog, recycler and loading flag.
 * setupRecyclerView then attaches an adapter, a PagingListener and the scroll observer, and
 * updateEmptyState swaps between the list and an empty view. Paging sends the adapter's next page
 * number to RequestListService. UserEvent posts reach onResponseEvent only while the host activity
 * is alive. Scroll position becomes ShadowEvent posts, and every onResume calls onRefresh.
 */
package app.nearby.requests

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bundle.android.PublicStuffApplication
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3
import bundle.android.network.internalobserver.ShadowEvent
import bundle.android.network.legacy.models.RequestsListItem
import bundle.android.service.RequestListService
import bundle.android.views.activity.base.RequestDetailsActivityV4
import bundle.android.views.dialogs.CustomProgressDialog
import bundle.android.views.elements.extendedviews.ProfileEmptyView

import app.event.UserEvent

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView
import com.publicstuff.palo_alto.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseRequestsFragment : BaseFragment() {

    lateinit var app: PublicStuffApplication
    lateinit var recyclerView: EndlessRecyclerView
    /**
     * Shared with PagingListener, whose shouldLoad refuses to page while this is true;
     * onCreateView creates it already set.
     */
    lateinit var isLoading: AtomicBoolean
    lateinit var contentLinearLayout: LinearLayout
    lateinit var dialog: CustomProgressDialog
    lateinit var emptyView: ProfileEmptyView
    /**
     * Carries, for each scroll callback, whether the list can still scroll up.
     */
    private val scrollSubject = PublishSubject.create<Boolean>()

    companion object {
        fun openRequestDetails(adapter: RequestsListFragmentListViewAdapterV3, fragment: BaseRequestsFragment, view: View, position: Int) {
                // A position with no item, such as a footer, opens nothing.
                val req = adapter.getItem(position) ?: return
                val i = Intent(fragment.activity, RequestDetailsActivityV4::class.java)
                // The details screen gets both the request id and its index in this list.
                i.putExtra("request_id", req.id)
                i.putExtra("model_list_index", position)
                fragment.startActivity(i)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserEvent) {
        // Events that arrive while the fragment is detached or the activity is finishing are
        // dropped, so onResponseEvent can use the activity.
        when (activity != null && activity?.isFinishing == false) {
            true -> {
                onResponseEvent(event)
            }
            false -> {}
        }
    }

    abstract fun onResponseEvent(event: UserEvent)

    /**
     * Called when the list is to be loaded again; subclasses start their request here.
     */
    open fun onRefresh() {
    }

    /**
     * Called when the fragment's page is shown or hidden.
     */
    open fun onVisibilityChanged(isVisible: Boolean) {
    }

    /** Each resume reloads the tab, as its host reloads the user's lists on resume. */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /** The pager's tab adapter reports its page being shown or hidden here. */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onVisibilityChanged(isVisibleToUser)
    }

    fun observeScroll(recyclerView: EndlessRecyclerView) {
        recyclerView.addOnScrollListener( object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only when the list is at its top.
                scrollSubject.onNext(recyclerView.canScrollVertically(-1))
            }
        })

        // distinctUntilChanged passes on only transitions. Scrolling down from the top emits true
        // once, later scrolls emit nothing, and coming back to the top emits false.
        scrollSubject
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShadowToggleObserver())
    }

    fun updateEmptyState(recyclerView: EndlessRecyclerView, emptyView: ProfileEmptyView) {
        // The adapter must already be set, because the !! throws otherwise. The non-empty case
        // removes emptyView and puts recyclerView back where the empty case took it out.
        if (recyclerView.adapter!!.itemCount <= 0) {
            // Clearing the container also detaches recyclerView, leaving it without a parent; the
            // non-empty branch checks for exactly that.
            if (contentLinearLayout.childCount > 0) {
                contentLinearLayout.removeAllViews()
            }
            contentLinearLayout.addView(emptyView)
        } else {
            if (emptyView.parent != null && recyclerView.parent == null) contentLinearLayout.addView(recyclerView)
            contentLinearLayout.removeView(emptyView)
        }
    }


    fun setupRecyclerView(recyclerView: EndlessRecyclerView, isLoading: AtomicBoolean,
                                  requestList: List<RequestsListItem>,
                                  pageKey: String, isFooterVisible: Boolean = true) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter works on a copy, so later changes to requestList do not reach it.
        val adapter = RequestsListFragmentListViewAdapterV3(activity, ArrayList(requestList))
        adapter.clickListener = RequestsListFragmentListViewAdapterV3.ItemClickListener { view, position -> openRequestDetails(adapter, this, view, position) }
        recyclerView.setProgressView(R.layout.progress)
        // pageKey becomes the Intent extra name under which each page number is sent to the
        // service.
        recyclerView.setPager(PagingListener(isLoading, adapter, this, pageKey))
        adapter.footerVisible = isFooterVisible
        recyclerView.adapter = adapter
        if (contentLinearLayout.childCount > 0) {
            contentLinearLayout.removeAllViews()
        }
        recyclerView.setRefreshing(true)
        // A new scroll listener and subscription are added on every call.
        observeScroll(recyclerView)
        contentLinearLayout.addView(recyclerView)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_alert_content, container, false)
        contentLinearLayout = rootView.findViewById<View>(R.id.fragmentAlertContent) as LinearLayout
        // Throws if the fragment is not attached to an activity.
        app = activity!!.application as PublicStuffApplication
        dialog = CustomProgressDialog(activity, getString(R.string.loadingDialog))
        recyclerView = EndlessRecyclerView(activity, null)
        // The 22 is in pixels; with clipping off, items scroll through the top padding instead of
        // being cut at it.
        recyclerView.setPadding(0, 22, 0, 0)
        recyclerView.setClipToPadding(false)
        recyclerView.setBackgroundColor(rootView.resources.getColor(R.color.ps_bg))
        isLoading = AtomicBoolean(true)
        return rootView
    }

    class ShadowToggleObserver : Consumer<Any>{
        override fun accept(justVisible: Any) {
            // Throws ClassCastException for a non-Boolean value; scrollSubject only emits
            // Booleans.
            justVisible as Boolean
            // false means the list is at its top, so the shadow is hidden; true shows it.
            when (justVisible) {
                false -> {
                    EventBus.getDefault().post(ShadowEvent(ShadowEvent.TYPE.HIDE, true))
                }
                true -> {
                    EventBus.getDefault().post(ShadowEvent(ShadowEvent.TYPE.SHOW, true))
                }
            }
        }
    }

    class PagingListener(private val isLoading: AtomicBoolean,
                         private val adapter: RequestsListFragmentListViewAdapterV3,
                         private val fragment: BaseRequestsFragment,
                         private val key: String) : EndlessRecyclerView.Pager {

       override fun loadNextPage(){
            Log.d("${fragment.tag} - loadNextPage()", "page = ${adapter.nextPage}")
            // The flag is set before the service starts, so shouldLoad blocks a second request
            // until the flag is cleared. The current nextPage is sent and then incremented: with
            // nextPage 2, the service gets 2 and the adapter holds 3.
            isLoading.set(true)
            val i = Intent(fragment.activity, RequestListService::class.java)
            i.putExtra(key, adapter.nextPage)
            fragment.activity!!.startService(i)
            adapter.nextPage += 1
        }

       /**
        * Paging needs both the fragment's flag and the adapter's own loading state to be clear.
        */
       override fun shouldLoad(): Boolean {
            return !isLoading.get() && !adapter.loading
        }
    }

}
