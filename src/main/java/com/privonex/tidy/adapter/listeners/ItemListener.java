package com.privonex.tidy.adapter.listeners;

/**
 * Callbacks for range, selection and removal events, keyed by label.
 */
public interface ItemListener {
    void onRangeSelected(int min,int max,String value);
    void onItemSelected(String label);
    void onItemRemoved(String label);
}
