/*
 * Gson serialises the private fields by name into the purchase request; only setters exist because
 * nothing here reads the values back.
 */
package com.privonex.tidy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/userPurchase/ and its cancel call, filled from a billing purchase.
 */
public class Purchase {
    private Long userId;
    /**
     * package is a Java keyword, so the field has another name and this annotation supplies the
     * JSON key.
     */
    @SerializedName("package")
    private String packageName;
    private float amount;
    /**
     * With no annotation, the JSON key is the field name exactly as spelled.
     */
    private String recipet;
    private String storeData;
    private String token;
    private String payload;
    private String purchaseTime;

    public Purchase() {
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRecipet(String recipet) {
        this.recipet = recipet;
    }

    public void setStoreData(String storeData) {
        this.storeData = storeData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
