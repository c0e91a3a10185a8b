// Stand-in for the Google Play Billing Library BillingClient (not served): no Play Store here, so it answers UNPAID.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BillingClient. It connects at once (setup finished with OK), reports the three subscriptions of
 * its own price list, and owns no purchase: queryPurchases answers an empty list and
 * launchBillingFlow opens nothing and buys nothing. Only a test may add a purchase, through
 * {@link #testPurchase(String)}, which the current client then reports to its
 * PurchasesUpdatedListener as a completed purchase flow would.
 */
public class b_2 {

    /** The subscriptions this stand-in knows: sku, price in micros, currency, period, free trial. */
    private static final List<SkuDetails> SKUS = Arrays.asList(
            new SkuDetails("tidy.1month.sub.new", 2990000L, "USD", "P1M", "P7D"),
            new SkuDetails("tidy.3month.sub.new", 7490000L, "USD", "P3M", "P7D"),
            new SkuDetails("tidy.6month.sub.new", 11990000L, "USD", "P6M", "P7D"));

    /** Purchases owned by the (single) account of this process: only tests add to it. */
    private static final List<g> owned = new ArrayList<>();
    /** The client most recently connected; purchases set by a test are reported to it. */
    private static b_2 current;
    private static String lastLaunchedSku;

    private final Context context;
    private final h listener;
    private boolean ready;

    private b_2(Context context, h listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** newBuilder(context) */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** isReady() */
    public boolean a() {
        return ready;
    }

    /** startConnection(listener): setup finishes with OK on the main thread. */
    public void a(final d_2 stateListener) {
        current = this;
        postMain(new Runnable() {
            @Override
            public void run() {
                ready = true;
                // Setup here always finishes with code 0 and onBillingServiceDisconnected is never
                // called, unlike the library, which reports the Play service's answer and calls it
                // when the connection is lost.
                stateListener.a(0);
            }
        });
    }

    /** queryPurchases(skuType): the purchases a test has set, none otherwise. */
    public g.a_2 a(String skuType) {
        synchronized (owned) {
            return new g.a_2(ready ? new ArrayList<>(owned) : null);
        }
    }

    /** launchBillingFlow(activity, params): there is no purchase screen, so nothing is bought. */
    public int a(Activity activity, e_2 params) {
        if (!ready) {
            return -1;
        }
        // Only the SKU is recorded; the library opens the Play purchase screen, while here the
        // PurchasesUpdatedListener hears of a purchase only through testPurchase.
        lastLaunchedSku = params.getSku();
        return 0;
    }

    /** querySkuDetailsAsync(params, listener): the details of the requested SKUs this stand-in knows. */
    public void a(j params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> result = new ArrayList<>();
        for (SkuDetails details : SKUS) {
            // Only the "subs" type matches, so an in-app query gives an empty list here, where the
            // library would ask Play for those items.
            if (params.getSkusList().contains(details.a()) && "subs".equals(params.getSkuType())) {
                result.add(details);
            }
        }
        postMain(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(ready ? 0 : -1, result);
            }
        });
    }

    /**
     * For tests only: the account now owns a subscription to sku, and the current client reports
     * it to its PurchasesUpdatedListener (on the main thread) as a completed purchase.
     */
    public static g testPurchase(String sku) {
        final b_2 client = current;
        final g purchase = new g(sku, client != null ? client.context.getPackageName() : null,
                System.currentTimeMillis(), UUID.randomUUID().toString());
        synchronized (owned) {
            owned.add(purchase);
        }
        if (client != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    List<g> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    client.listener.a(0, purchases);
                }
            });
        }
        return purchase;
    }

    /** For tests only: the account owns no subscription any more (cancelled or lapsed). */
    public static void testClearPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    /** For tests only: the SKU of the last purchase flow launched (null if none). */
    public static String testLastLaunchedSku() {
        return lastLaunchedSku;
    }

    private static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** BillingClient.Builder */
    public static class a_2 {
        private final Context context;
        private h listener;

        a_2(Context context) {
            this.context = context;
        }

        /** setListener(listener) */
        public a_2 a(h listener) {
            this.listener = listener;
            return this;
        }

        /** build() */
        public b_2 a() {
            if (context == null || listener == null) {
                throw new IllegalArgumentException("Context and PurchasesUpdatedListener are required");
            }
            return new b_2(context, listener);
        }
    }
}
