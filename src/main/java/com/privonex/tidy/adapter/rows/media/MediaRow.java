/*
 * Media row for ViewHolderGridGallery; media starts as an empty MediaModel, so getMedia is
 * non-null unless set to null.
 */
package com.privonex.tidy.adapter.rows.media;

import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.models.MediaModel;

public class MediaRow extends RowState {

    private MediaModel media = new MediaModel();

    public void setMedia(MediaModel media) {
        this.media = media;
    }

    public MediaModel getMedia() {
        return media;
    }
}
