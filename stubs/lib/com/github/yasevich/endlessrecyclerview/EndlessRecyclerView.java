// Stand-in for a library that no registry here serves (com.github.yasevich:endless-recycler-view), with only
// the members that the app calls.
package com.github.yasevich.endlessrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView (with a LinearLayoutManager) that asks its Pager for the next page when the list is
 * scrolled to its last item, and shows the progress view as an extra last row while it is refreshing.
 * getAdapter() gives back the adapter that was set, not the wrapper that adds that row.
 */
public class EndlessRecyclerView extends RecyclerView {

    /** Decides whether a next page is wanted and loads it. */
    public interface Pager {
        boolean shouldLoad();

        void loadNextPage();
    }

    private Adapter adapter;
    private ProgressAdapter progressAdapter;
    private Pager pager;
    private int progressViewResId;
    private boolean refreshing;

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                loadIfAtEnd();
            }
        });
    }

    /** Layout of the row shown at the end of the list while refreshing. */
    public void setProgressView(int layoutResId) {
        progressViewResId = layoutResId;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows (true) or hides (false) the progress row; call it with false when a page has arrived. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (progressAdapter != null && progressViewResId != 0) {
            progressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        progressAdapter = adapter == null ? null : new ProgressAdapter(adapter);
        super.setAdapter(progressAdapter);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    private void loadIfAtEnd() {
        if (pager == null || adapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (adapter.getItemCount() - lastVisible <= 1 && pager.shouldLoad()) {
            setRefreshing(true);
            pager.loadNextPage();
        }
    }

    /** The adapter that was set, plus the progress row at the end while refreshing. */
    private class ProgressAdapter extends Adapter<ViewHolder> {
        private static final int PROGRESS_VIEW_TYPE = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        ProgressAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isProgress(int position) {
            return position >= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (refreshing && progressViewResId != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isProgress(position) ? PROGRESS_VIEW_TYPE : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isProgress(position) ? NO_ID : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == PROGRESS_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(progressViewResId, parent, false);
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isProgress(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isProgress(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != PROGRESS_VIEW_TYPE) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
