/*
 * Position callbacks; the album and grid holders call onIndexClicked on a tap.
 */
package com.privonex.tidy.adapter.listeners;

public interface ClickListener {
    void onIndexSelected(int position);

    void onIndexClicked(int position);
}
