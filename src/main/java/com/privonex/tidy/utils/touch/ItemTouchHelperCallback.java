/*
 * Drives drag and swipe handling for a RecyclerView. The allowed movements depend on the layout
 * manager. Each accepted move, each swipe and each drawn frame is passed to a TouchActionListener
 * as adapter positions. View holders that implement ItemDragStateListener are told when a gesture
 * starts and ends. Drags start on a long press, while touch never starts a swipe.
 */
package com.privonex.tidy.utils.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final TouchActionListener listener;
    /**
     * This is read only for non-grid layouts and is changed through setSwipeEnabled.
     */
    private boolean swipeEnabled = true;

    public ItemTouchHelperCallback(TouchActionListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false means ItemTouchHelper starts no swipe from touch, so the swipe flags
        // below apply only to swipes started through ItemTouchHelper.startSwipe.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags;
        int swipeFlags;
        // Grids allow drags in four directions and never a swipe, whatever swipeEnabled says.
        // Other layouts allow a vertical drag and a horizontal swipe, or no movement at all when
        // swipeEnabled is false.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            if (!swipeEnabled) {
                return makeMovementFlags(0, 0);
            }
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Moves between holders whose view types differ are refused; the listener's return value is
        // ignored.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder v, int direction) {
        // Only the position is reported, and removing the item is left to the listener.
        listener.onItemDismiss(v.getAdapterPosition());

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // This runs on every drawn frame, so onItemSelected can fire many times during one
        // gesture.
        listener.onItemSelected(viewHolder.getAdapterPosition());

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The item fades with distance. For a width of 400, a dX of 200 gives an alpha of 0.5
            // and a dX of ±400 gives 0.
            final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            int[] location = new int[2];
            viewHolder.itemView.getLocationInWindow(location);
            int left = location[0];
            // After release, a dragged item whose left edge is at or left of the window's edge is
            // hidden, and the default drawing is skipped.
            if (isCurrentlyActive) {
            } else {
                if (left <= 0) {
                    viewHolder.itemView.setAlpha(0);
                    return;
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Any state other than idle counts as a drag start, swipes included.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemDragStateListener) {
                ((ItemDragStateListener) viewHolder).onDragStarted();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // This runs after the default clearView has reset the item's view.
        if (viewHolder instanceof ItemDragStateListener) {
            ((ItemDragStateListener) viewHolder).onDragEnded();
        }
    }

    /**
     * The change takes effect the next time the movement flags are requested.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
