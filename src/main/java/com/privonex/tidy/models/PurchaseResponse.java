/*
 * Filled by deserialisation; if the answer has no data field, the value stays false.
 */
package com.privonex.tidy.models;

/**
 * Answer of api/userPurchase/: data is true when the server accepted the purchase.
 */
public class PurchaseResponse {
    private boolean data;

    public PurchaseResponse() {
    }

    public boolean getData() {
        return data;
    }
}
