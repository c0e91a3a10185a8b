// Stand-in for the Google Play Billing Library BillingClientStateListener (not served).
package com.android.billingclient.api;

/** BillingClientStateListener */
public interface d_2 {
    /** onBillingSetupFinished(responseCode) */
    void a(int responseCode);

    /** onBillingServiceDisconnected() */
    void a();
}
