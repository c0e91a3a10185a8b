// Stand-in for the Google Play Billing Library BillingFlowParams (not served).
package com.android.billingclient.api;

/** BillingFlowParams */
public class e_2 {
    private String sku;

    private e_2() {
    }

    /** newBuilder() */
    public static a_2 h() {
        return new a_2();
    }

    public String getSku() {
        return sku;
    }

    /** BillingFlowParams.Builder */
    public static class a_2 {
        private final e_2 params = new e_2();

        /** setSku(sku) */
        public a_2 a(String sku) {
            params.sku = sku;
            return this;
        }

        /** setType(skuType) */
        public a_2 b(String skuType) {
            // The type is ignored in this stub, unlike the library's builder, which stores it in
            // the params.
            return this;
        }

        /** build() */
        public e_2 a() {
            return params;
        }
    }
}
