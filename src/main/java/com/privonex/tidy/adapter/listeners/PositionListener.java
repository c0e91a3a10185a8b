/*
 * Callback ViewHolderGallery fires with the tapped row's layout position.
 */
package com.privonex.tidy.adapter.listeners;

public interface PositionListener {
    void onPositionSelected(int pos);
}
