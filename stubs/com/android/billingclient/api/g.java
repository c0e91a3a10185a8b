// Stand-in for the Google Play Billing Library Purchase (not served): made only by the billing stand-in's testPurchase.
package com.android.billingclient.api;

import com.google.gson.JsonObject;

import java.util.List;

/** Purchase. Plain fields, so the app can keep it in preferences through Gson. */
public class g {
    private String sku;
    private long purchaseTime;
    private String purchaseToken;
    private String originalJson;
    private String signature;

    g() {
    }

    g(String sku, String packageName, long purchaseTime, String purchaseToken) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        JsonObject json = new JsonObject();
        json.addProperty("packageName", packageName);
        json.addProperty("productId", sku);
        json.addProperty("purchaseTime", purchaseTime);
        json.addProperty("purchaseState", 0);
        json.addProperty("purchaseToken", purchaseToken);
        json.addProperty("autoRenewing", true);
        this.originalJson = json.toString();
        // Nothing here holds the store's signing key, so the purchase carries no signature.
        this.signature = "";
    }

    /** getSku() */
    public String a() {
        return sku;
    }

    /** getPurchaseTime() */
    public long b() {
        return purchaseTime;
    }

    /** getPurchaseToken() */
    public String c() {
        return purchaseToken;
    }

    /** getOriginalJson() */
    public String d() {
        return originalJson;
    }

    /** getSignature() */
    public String e() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** Purchase.PurchasesResult */
    public static class a_2 {
        private final List<g> purchasesList;

        a_2(List<g> purchasesList) {
            this.purchasesList = purchasesList;
        }

        /** getPurchasesList() */
        public List<g> a() {
            return purchasesList;
        }
    }
}
