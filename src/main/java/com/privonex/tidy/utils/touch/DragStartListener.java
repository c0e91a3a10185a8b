/*
 * Callback for starting a drag of a given RecyclerView view holder.
 */
package com.privonex.tidy.utils.touch;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
