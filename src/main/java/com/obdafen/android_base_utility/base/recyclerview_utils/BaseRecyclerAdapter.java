/*
 * Supplies list adapters with the row count, click forwarding and a handle on the attached
 * RecyclerView, leaving holder creation and binding to subclasses. The caller's list is held by
 * reference, so after changing it the caller must notify (refresh or a finer notify call) for the
 * view to follow. When RecyclerViewHelper wraps the adapter, the wrapper forwards attach and
 * detach and repeats every notification, so these members work unchanged.
 */
package com.obdafen.android_base_utility.base.recyclerview_utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * An adapter over a list that the caller keeps and changes; the subclass makes and binds the
 * holders. It is its holders' model, so they can reach it.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseModel, AdapterBase {

    /**
     * getItemCount reads it on every call; a null list makes it throw.
     */
    private List<?> items;
    private OnItemClickListener onItemClickListener;
    /**
     * Set and cleared by the attach callbacks; only the most recently attached view is kept.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called by the subclass's holders when a row is tapped.
     */
    protected void onItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    public void refresh() {
        // Reports every row as changed, so all visible rows are rebound.
        notifyDataSetChanged();
    }

    /**
     * Scrolls the RecyclerView this adapter is attached to, if any.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
