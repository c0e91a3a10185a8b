package com.privonex.tidy.adapter.listeners;

/**
 * Callbacks for move, selection and click events, keyed by label.
 */
public interface ItemListener {
    void onItemMoved(int fromPosition,int toPosition,String title);
    void onItemSelected(String label);
    void onItemClicked(String label);
}
