/*
 * Receives item moves, dismissals and selections from ItemTouchHelperCallback as adapter
 * positions.
 */
package com.privonex.tidy.utils.touch;

public interface TouchActionListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemSelected(int position);
}
