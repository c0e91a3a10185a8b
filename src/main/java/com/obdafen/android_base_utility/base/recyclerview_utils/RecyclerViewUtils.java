/*
 * Offers static factories for list setup: linear or grid layout managers, a default item animator
 * and the fixed page size. Each factory call returns a new instance, so no manager or animator is
 * shared between two RecyclerViews.
 */
package com.obdafen.android_base_utility.base.recyclerview_utils;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * Rows asked for at a time by a paged list.
     */
    private static final int PAGE_SIZE = 20;

    public static LinearLayoutManager getLinearLayoutManager(Context context, boolean horizontal) {
        // reverseLayout is false, so rows start at the top, or at the left when horizontal.
        return new LinearLayoutManager(context, horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Always a DefaultItemAnimator, so callers may treat it as a SimpleItemAnimator.
     */
    public static RecyclerView.ItemAnimator getDefaultItemAnimator() {
        return new DefaultItemAnimator();
    }

    public static GridLayoutManager getGridLayoutManager(Context context, int spanCount) {
        // Vertical, with spanCount columns.
        return new GridLayoutManager(context, spanCount);
    }

    public static int getPageSize() {
        return PAGE_SIZE;
    }
}
