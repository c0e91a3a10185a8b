/*
 * Implemented by view holders that react when a touch gesture starts and ends.
 */
package com.privonex.tidy.utils.touch;

public interface ItemDragStateListener {
    void onDragStarted();

    void onDragEnded();
}
