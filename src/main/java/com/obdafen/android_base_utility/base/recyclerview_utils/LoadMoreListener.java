/*
 * Serves as an overridable callback. onLoadMore does nothing unless a subclass overrides it, and
 * it is called from a runnable posted to the RecyclerView.
 */
package com.obdafen.android_base_utility.base.recyclerview_utils;

/**
 * Told by RecyclerViewHelper when the list is scrolled near its end and the next page is wanted.
 * The page is handed back with RecyclerViewHelper.appendItems.
 */
public class LoadMoreListener {

    public void onLoadMore() {
    }
}
