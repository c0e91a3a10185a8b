/*
 * Album row for ViewHolderAlbum; the album starts as an empty Album, so getAlbum is non-null until
 * setAlbum(null).
 */
package com.privonex.tidy.adapter.rows.media;

import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.models.Album;

public class AlbumRow extends RowState {

    private Album album = new Album();

    public void setAlbum(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }
}
