// Stand-in for the Google Play Billing Library SkuDetails (not served): one entry of the billing stand-in's price list.
package com.android.billingclient.api;

/** SkuDetails of a subscription. */
public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String subscriptionPeriod;
    private final String freeTrialPeriod;

    SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode, String subscriptionPeriod, String freeTrialPeriod) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    /** getSku() */
    public String a() {
        return sku;
    }

    /** getPriceAmountMicros() */
    public long b() {
        return priceAmountMicros;
    }

    /** getPriceCurrencyCode() */
    public String c() {
        return priceCurrencyCode;
    }

    /** getSubscriptionPeriod() */
    public String d() {
        return subscriptionPeriod;
    }

    /** getFreeTrialPeriod() */
    public String e() {
        return freeTrialPeriod;
    }

    @Override
    public String toString() {
        // Prints the fields joined by spaces in this stub, while the library's SkuDetails prints
        // its original JSON after the same prefix.
        return "SkuDetails: " + sku + " " + priceAmountMicros + " " + priceCurrencyCode + " " + subscriptionPeriod + " " + freeTrialPeriod;
    }
}
