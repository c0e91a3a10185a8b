/*
 * Row for ViewHolderGallery wrapping a MediaItem, which starts as an empty instance; the holder
 * reads the media path through it.
 */
package com.privonex.tidy.adapter.rows.swipe;

import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.swipe_to_dismiss.media.MediaItem;

public class SwipeRow extends RowState {

    private MediaItem swipeModel = new MediaItem();

    public void setSwipeModel(MediaItem swipeModel) {
        this.swipeModel = swipeModel;
    }

    public MediaItem getSwipeModel() {
        return swipeModel;
    }
}
