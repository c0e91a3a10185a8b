/*
 * Callback ViewHolderSettings fires with the tapped row's title text.
 */
package com.privonex.tidy.adapter.listeners;

public interface SettingListener {
    void onSettingSelected(String title);
}
