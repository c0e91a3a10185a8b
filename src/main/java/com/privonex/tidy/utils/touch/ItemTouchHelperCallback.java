package com.privonex.tidy.utils.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Handles drag and swipe for lists and grids, passing moves, dismissals and drag state to the
 * listener and the view holders.
 */
public class ItemTouchHelperCallback extends android.support.v7.widget.a.a_2.a_3 {

    private final TouchActionListener listener;
    private boolean swipeEnabled = true;

    public ItemTouchHelperCallback(TouchActionListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.v viewHolder) {

        int add;
        int remove;
        // Grids never swipe, whatever swipeEnabled says.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // up, down, left and right
            add = 15;
            remove = 0;
        } else {
            // Turning swipe off here also turns off dragging in lists.
            if (!swipeEnabled) {
                return b(0, 0);
            }
            // drag up and down, swipe to start and end
            add = 3;
            remove = 48;
        }
        return b(add, remove);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.v source, RecyclerView.v target) {

        // Moves between holders whose h() differs are refused; the listener's return value is
        // ignored.
        if (source.h() != target.h()) {
            return false;
        }

        listener.onItemMove(source.e(), target.e());
        return true;
    }

    @Override
    public void a(RecyclerView.v v, int direction) {
        listener.onItemDismiss(v.e());

    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.v viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Runs on every draw, so the listener gets onItemSelected repeatedly while the item moves.
        listener.onItemSelected(viewHolder.e());

        // 1 is the swipe action state
        if (actionState == 1) {
            // Fades linearly with distance: at dX of half the width alpha is 0.5, and at the full
            // width it is 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.a.getWidth();
            viewHolder.a.setAlpha(alpha);
            viewHolder.a.setTranslationX(dX);
        } else {
            int[] location = new int[2];
            viewHolder.a.getLocationInWindow(location);
            int left = location[0];
            if (isCurrentlyActive) {
            } else {
                // Once released, a view whose left edge is at or past the window's left edge is
                // hidden and skips the default drawing.
                if (left <= 0) {
                    viewHolder.a.setAlpha(0);
                    return;
                }
            }
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    @Override
    public void b(RecyclerView.v viewHolder, int actionState) {

        // 0 is the idle action state
        if (actionState != 0) {
            // Any non-idle state lands here, so swipes report onDragStarted too.
            if (viewHolder instanceof ItemDragStateListener) {
                ((ItemDragStateListener) viewHolder).onDragStarted();
            }
        }

        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.v viewHolder) {
        // The default cleanup runs before onDragEnded.
        super.d(recyclerView, viewHolder);

        if (viewHolder instanceof ItemDragStateListener) {
            ((ItemDragStateListener) viewHolder).onDragEnded();
        }
    }

    /**
     * Only lists read this flag; grids ignore it.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
