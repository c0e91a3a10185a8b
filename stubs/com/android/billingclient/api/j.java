// Stand-in for the Google Play Billing Library SkuDetailsParams (not served).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** SkuDetailsParams */
public class j {
    private List<String> skusList = new ArrayList<>();
    private String skuType;

    private j() {
    }

    /** newBuilder() */
    public static a_2 c() {
        return new a_2();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    /** SkuDetailsParams.Builder */
    public static class a_2 {
        private final j params = new j();

        /** setSkusList(skus) */
        public a_2 a(List<String> skus) {
            params.skusList = new ArrayList<>(skus);
            return this;
        }

        /** setType(skuType) */
        public a_2 a(String skuType) {
            params.skuType = skuType;
            return this;
        }

        /** build() */
        public j a() {
            return params;
        }
    }
}
