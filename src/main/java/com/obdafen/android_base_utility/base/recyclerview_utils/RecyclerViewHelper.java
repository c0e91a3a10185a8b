/*
 * Sets up a RecyclerView for paged loading. setAdapter and setRecyclerView must come before
 * configure, which installs the layout manager, the wrapping FooterAdapter and a scroll listener.
 * Each user scroll runs checkLoadMore. When paging is allowed, nothing is loading and the last row
 * is visible, it sets loading and posts the footer insertion and onLoadMore. appendItems closes
 * the cycle: it removes the footer, grows the list, clears loading and decides from the page
 * length whether more pages remain.
 */
package com.obdafen.android_base_utility.base.recyclerview_utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a list: when the user scrolls it to its last row, the loading footer is added after the rows
 * and the LoadMoreListener is told; appendItems adds the next page and takes the footer away.
 * The footer lives in an adapter that wraps the caller's one, so the caller's adapter only ever
 * sees positions of its own rows. An appended page shorter than the page size ends the paging.
 */
public class RecyclerViewHelper {

    /**
     * A view type the wrapped adapter must not use itself, or onCreateViewHolder would give its
     * rows the footer layout.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;

    private final Context context;
    private BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private FooterAdapter footerAdapter;
    private LoadMoreListener loadMoreListener;
    /**
     * 0 until configure runs; appendItems compares each page's length with it.
     */
    private int pageSize;
    private int footerLayoutId;
    private boolean loadMoreEnabled = true;
    /**
     * Only appendItems assigns it, so after a short page this helper asks for no further page.
     */
    private boolean hasMore = true;
    /**
     * True from the moment checkLoadMore decides to load until appendItems runs; it blocks a
     * second request while a page is on its way.
     */
    private boolean loading;
    /**
     * Whether FooterAdapter currently counts the footer row after the wrapped adapter's rows.
     */
    private boolean footerShown;

    public RecyclerViewHelper(Context context) {
        this.context = context;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Call after setAdapter and setRecyclerView: sets the layout manager (the footer spans a whole
     * row of a grid), the item decoration when not null, and the adapter on the RecyclerView.
     */
    public void configure(int pageSize, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration) {
        this.pageSize = pageSize;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // GridLayoutManager is a LinearLayoutManager, so grids also pass the check in
            // checkLoadMore.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // footerAdapter is assigned below, before the adapter is set, and spans are
                    // only looked up during layout, so it is not null here.
                    return footerAdapter.isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Created after setAdapter because its constructor registers an observer on that adapter;
        // a null adapter throws here.
        footerAdapter = new FooterAdapter();
        // The RecyclerView shows the wrapper, never the caller's adapter directly.
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 0, 0 comes after a layout, not from the user: only a real scroll asks for more.
                if (dx != 0 || dy != 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The footer row: layoutId is inflated and shown after the rows while a page loads (its wait
     * layout and progress are visible as inflated, so their ids are not needed).
     */
    public void setLoadingFooter(int layoutId, int waitLayoutId, int progressId) {
        this.footerLayoutId = layoutId;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Adds newRows at the end of target (the adapter's list), announces them and ends the loading.
     */
    public <T> void appendItems(List<T> target, List<T> newRows) {
        if (footerShown) {
            footerShown = false;
            // The footer sits at the old row count, so it is removed before target grows. Example:
            // with 20 rows the footer at position 20 is removed.
            footerAdapter.notifyItemRemoved(adapter.getItemCount());
        }
        int start = target.size();
        // target must be the list the adapter counts, or the range inserted below would not match
        // the adapter's rows.
        target.addAll(newRows);
        // Notified on the caller's adapter; FooterAdapter's observer repeats it to the
        // RecyclerView. Example: 20 rows plus 10 new ones gives an insert of 10 at position 20.
        adapter.notifyItemRangeInserted(start, newRows.size());
        loading = false;
        // Example with pageSize 20: a page of 20 keeps paging, while a page of 10 or an empty page
        // stops it.
        hasMore = newRows.size() >= pageSize;
    }

    private void checkLoadMore() {
        // Without a listener nothing would ever call appendItems, and loading would stay true for
        // good.
        if (!loadMoreEnabled || loading || !hasMore || loadMoreListener == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 rows, last visible 19 goes on and 18 returns. An empty list never asks
        // for a page.
        if (adapter.getItemCount() == 0 || lastVisible < adapter.getItemCount() - 1) {
            return;
        }
        // Set now, not in the posted runnable, so scroll events that arrive before it runs do not
        // post a second request.
        loading = true;
        // Posted: the adapter may not change inside a scroll or layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With no footer layout set, the listener is still told but no footer row is
                // added.
                if (footerLayoutId != 0) {
                    footerShown = true;
                    // Inserted at the row count, the position that isFooter now reports.
                    footerAdapter.notifyItemInserted(adapter.getItemCount());
                }
                loadMoreListener.onLoadMore();
            }
        });
    }

    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        FooterAdapter() {
            // Every change the caller's adapter reports is re-sent with the same positions. This
            // holds because the footer always comes after all rows.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        boolean isFooter(int position) {
            // The footer exists only while footerShown is true and is always the last position.
            return footerShown && position == adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? FOOTER_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                View footer = LayoutInflater.from(context).inflate(footerLayoutId, parent, false);
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            // All other view types are created by the wrapped adapter, so its holders and types
            // are unchanged.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() != FOOTER_TYPE) {
                // Row positions are passed unchanged, since no extra row comes before them.
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != FOOTER_TYPE) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Forwarded so the wrapped adapter records the RecyclerView and its scrollToPosition
            // works.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
