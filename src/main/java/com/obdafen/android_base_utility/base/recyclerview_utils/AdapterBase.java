/*
 * Declares the row-tap callback interface shared by the library's adapters; BaseRecyclerAdapter
 * implements it and keeps one listener.
 */
package com.obdafen.android_base_utility.base.recyclerview_utils;

import android.view.View;

/**
 * What every list adapter of the library offers: a listener for taps on its rows.
 */
public interface AdapterBase {

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
