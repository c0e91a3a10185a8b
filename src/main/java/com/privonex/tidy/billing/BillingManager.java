/*
 * Keeps one shared billing connection and turns its results into the user's gold flag. connect
 * must run first, because it is the only place billingClient is assigned, and querySkuDetails,
 * launchSubscription and the private subscription query all use it. connect registers an update
 * callback, then starts the connection; on a successful setup it reads the existing "subs"
 * entries, stores the first one and sets gold. Results reach the UI through the two listener
 * fields, which the setters replace and which may be null, so every use checks them first.
 */
package com.privonex.tidy.billing;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.j;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.models.User;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.user.UserManager;
import com.privonex.tidy.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * Receives gold changes and, after setup, the chosen subscription entry together with the gold
     * flag the stored user had before this setup and the newly computed flag.
     */
    public interface BillingStatusListener {
        void onPurchaseState(g purchase, boolean currentStateGold, boolean purchased);
        void onGoldChanged(boolean gold);
    }

    public interface PurchaseListener {
        void onPurchaseDetails(SkuDetails skuDetails, g purchase);
    }

    /**
     * Created eagerly, so every caller shares the same client and listeners.
     */
    private final static BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    private com.android.billingclient.api.b_2 billingClient;

    private BillingManager(){

    }

    private PurchaseListener purchaseListener;
    private BillingStatusListener statusListener;

    /**
     * Returns the client's "subs" list when billingClient.a() holds, and otherwise an empty list,
     * so callers can check the size without a null test.
     */
    private List<g> querySubscriptions() {
        if(billingClient.a()) {
            return billingClient.a("subs").a();
        }
            return new ArrayList<>();
    }

    /**
     * Does nothing when billingClient.a() is false; the response code is only logged, never acted
     * on.
     */
    public void launchSubscription(Activity activity, String skuId){
        if(billingClient.a()){
            e_2.a_2 sku = e_2
                    .h()
                    .a(skuId)
                    .b("subs");

            int responseCode = billingClient.a(activity, sku.a());
            DebugLog.log("ApplicationUnlockerInApp", "responseCode "+responseCode);
        }
    }

    public void connect(Context context){
        // The update callback acts only on response code 0 with a non-empty list; any other code,
        // or a null or empty list, leaves the gold status untouched.
        billingClient = com.android.billingclient.api.b_2.a(context).a(new h() {
            @Override
            public void a(int responseCode, @Nullable List<g> purchases) {
                DebugLog.log("ApplicationUnlockerInApp", "onPurchasesUpdated");
                if(responseCode == 0 && purchases != null && purchases.size() > 0) {
                    DebugLog.log("ApplicationUnlockerInApp", "you are gold " + new Gson().toJson(purchases));
                    saveGoldStatus(context, true);
                    if(purchaseListener != null){
                        // Details are fetched only when a purchase listener is set, using the
                        // first entry's a() value as the single id; that entry is saved to
                        // preferences only once details arrive, just before the listener is
                        // called.
                        if(billingClient.a()) {
                            List<String> skuList = new ArrayList<>();
                            skuList.add(purchases.get(0).a());
                            j.a_2 params = j.c();
                            params.a(skuList).a("subs");
                            billingClient.a(params.a(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                    if (responseCode == 0 &&skuDetailsList != null && skuDetailsList.size() > 0) {
                                        new AppPreferences().savePurchase(context, purchases.get(0));
                                        purchaseListener.onPurchaseDetails(skuDetailsList.get(0), purchases.get(0));
                                    }
                                }
                            });
                        }
                    }
                    if(statusListener != null){
                        statusListener.onGoldChanged(true);
                    }
                }
            }
        }).a();
        // The setup callback ignores any non-zero code, and the second callback is empty, so
        // nothing reconnects here.
        billingClient.a(new d_2() {
            @Override
            public void a(int responseCode) {
                if (responseCode == 0) {
                    DebugLog.log("ApplicationUnlockerInApp", "The billing client is ready. You can query purchases here.");
                    boolean isGold = false;

                    AppPreferences preferences = new AppPreferences();
                    g subscription = null;

                    // Each querySubscriptions call queries the client again. Found entries mark
                    // gold and store the first one; otherwise gold stays false and the last stored
                    // entry is reported instead.
                    if (querySubscriptions().size() > 0) {
                        isGold = true;
                        DebugLog.log("ApplicationUnlockerInApp", "you are gold " + new Gson().toJson(querySubscriptions()));
                        subscription = querySubscriptions().get(0);
                        preferences.savePurchase(context, subscription);
                    } else {
                        subscription = preferences.getPurchase(context);
                    }

                    // Read before saveGoldStatus overwrites the user, so onPurchaseState gets the
                    // old and new flags, e.g. true then false when a stored subscription is no
                    // longer returned.
                    boolean state = UserManager.getInstance().getUser(context).isGold();

                    // saveGoldStatus already calls onGoldChanged, so the listener hears the same
                    // value again just below.
                    saveGoldStatus(context, isGold);
                    if (statusListener != null) {
                        statusListener.onGoldChanged(isGold);
                        statusListener.onPurchaseState(subscription, state, isGold);
                    }
                }
            }

            @Override
            public void a() {

            }
        });
    }

    /**
     * Fetches the whole user, changes the flag and stores it back through UserManager, then
     * notifies the status listener.
     */
    public void saveGoldStatus(Context context, boolean gold){
        User user = UserManager.getInstance().getUser(context);
        user.setGold(gold);
        UserManager.getInstance().setUser(context, user);
        if (statusListener != null) statusListener.onGoldChanged(gold);
    }

    /**
     * Requests details for the three configured subscription ids; when billingClient.a() is false
     * the listener is never called.
     */
    public void querySkuDetails(SkuDetailsResponseListener listener){

        if(billingClient.a()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(AppConstants.oneMonthSubscriptionId);
            skuList.add(AppConstants.threeMonthSubscriptionId);
            skuList.add(AppConstants.sixMonthSubscriptionId);

            j.a_2 params = j.c();
            params.a(skuList).a("subs");
            billingClient.a(params.a(), listener);
        }
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void setStatusListener(BillingStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
