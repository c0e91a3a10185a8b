// Stand-in for the Google Play Billing Library PurchasesUpdatedListener (not served).
package com.android.billingclient.api;

import java.util.List;

/** PurchasesUpdatedListener */
public interface h {
    /** onPurchasesUpdated(responseCode, purchases) */
    void a(int responseCode, List<g> purchases);
}
