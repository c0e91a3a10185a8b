/*
 * Shows a subscription offer with three plans, prices each plan from billing product details, and
 * reports a completed purchase to the app's server. loadSkuDetails fills the per-plan price labels
 * and then calls updatePlanUi, which highlights the plan held in selectedMonths and writes the
 * trial-and-price summary. The plan taps change selectedMonths and repaint. payClick starts the
 * subscription for the selected plan. The listener registered by sendPurchaseToServer later
 * receives the result, loads the user and posts a Purchase through the REST client. Cancel closes
 * the screen and notifies the optional CancelListener.
 */
package com.privonex.tidy.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obdafen.android_base_utility.base.BaseFragment;
import com.privonex.tidy.R;
import com.privonex.tidy.billing.BillingManager;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.dialogs.DialogInfo;
import com.privonex.tidy.models.Purchase;
import com.privonex.tidy.models.PurchaseResponse;
import com.privonex.tidy.models.User;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.user.UserManager;
import com.privonex.tidy.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentGOGoldScreen extends BaseFragment {

    /**
     * Bound by the generated view binding. The three label groups (months, countmonth, price) are
     * recoloured together so the chosen plan reads dark on its highlighted tile.
     */
    @BindView(R.id.months1) TextView months1;
    @BindView(R.id.months3) TextView months3;
    @BindView(R.id.months6) TextView months6;
    @BindView(R.id.countmonth1) TextView countmonth1;
    @BindView(R.id.countmonth3) TextView countmonth3;
    @BindView(R.id.countmonth6) TextView countmonth6;
    @BindView(R.id.price1) TextView price1TextView;
    @BindView(R.id.price3) TextView price3TextView;
    @BindView(R.id.price6) TextView price6TextView;
    @BindView(R.id.currentPrice) TextView currentPriceTextView;

    /**
     * Tappable plan tiles. Taps route to the Month_*Click methods, and updatePlanUi swaps their
     * backgrounds.
     */
    @BindView(R.id.Month_1) View Month_1;
    @BindView(R.id.Month_3) View Month_3;
    @BindView(R.id.Month_6) View Month_6;

    /**
     * Product details per plan, filled by loadSkuDetails by matching product ids. A plan stays
     * null if its id is absent from the response. updatePlanUi reads the one for the selected
     * plan.
     */
    private SkuDetails skuDetails1Month, skuDetails3Month, skuDetails6Month;
    /**
     * Plan length in months. Only 1, 3 or 6 are ever assigned, and both updatePlanUi and payClick
     * switch on it. It starts at 1, so the one-month plan is highlighted first.
     */
    private int selectedMonths = 1;
    /**
     * Optional. It is notified only on cancel, after the screen has been told to close.
     */
    private CancelListener listener;
    /**
     * Assigned in onActivityCreated and read only inside the purchase callback, when the purchase
     * is sent.
     */
    private ApiClient restClient;

    /**
     * The argument Bundle is empty and the listener is held only as a field, so a fragment rebuilt
     * by the system from its arguments has no listener.
     */
    public static FragmentGOGoldScreen newInstance(CancelListener listener) {
        Bundle args = new Bundle();
        FragmentGOGoldScreen fragment = new FragmentGOGoldScreen();
        fragment.setArguments(args);
        if (listener != null) {
            fragment.setListener(listener);
        }
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Loads product details as soon as views are set up. Prices and the plan summary stay
        // unset until the billing response arrives.
        super.initViews(savedInstanceState);
        loadSkuDetails();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Only registers a purchase listener with the BillingManager singleton; nothing is sent until
     * a purchase result is delivered to it.
     */
    private void sendPurchaseToServer() {
        BillingManager.getInstance().setPurchaseListener(new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseDetails(final SkuDetails skuDetails, final com.android.billingclient.api.g purchase) {
                // The user is loaded first because the Purchase record needs the user id.
                UserManager.getInstance().loadUser(activity, new UserManager.UserCallback() {
                    @Override
                    public void onUserLoaded(User user) {
                        Purchase purch = new Purchase();
                        purch.setUserId(user.getId());
                        purch.setPackage(purchase.a());
                        // The value from b() is divided by 1,000,000 as a float, so 4,990,000
                        // becomes 4.99.
                        purch.setAmount(((float) skuDetails.b()) / 1000000);
                        purch.setRecipet(purchase.e());
                        // The purchase object's whole string form is stored as the store data.
                        purch.setStoreData(purchase.toString());
                        purch.setToken(purchase.c());
                        purch.setPayload(purchase.d());
                        // A formatting failure is only printed; the purchase time stays unset and
                        // the request is still sent.
                        try {
                            // Date reads the value from b() as epoch milliseconds, and the result
                            // is written as month/day/year with English formatting.
                            purch.setPurchaseTime(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date(purchase.b())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        restClient.executeRequest(restClient.sendPurchase(purch),
                                getContext(), new RequestCallback() {
                                    @Override
                                    public void onSuccess(Object res) {
                                        super.onSuccess(res);
                                        PurchaseResponse response = (PurchaseResponse) res;
                                        // A null response and a false data flag both take the
                                        // failure branch.
                                        if (response != null && response.getData()) {
                                            // getString and the dialogs need the fragment
                                            // attached. If it was detached meanwhile, the result
                                            // is dropped with no UI.
                                            if (isAdded()) {
                                                DialogInfo dialog = new DialogInfo(activity, getString(R.string.start_gold_popup));
                                                dialog.show();
                                                // On success the info dialog is shown and the screen
                                                // closes. The CancelListener is not called on this
                                                // path.
                                                closeScreen();
                                            }


                                        } else {
                                            if (isAdded()) {
                                                // On failure the stored gold status is reset to
                                                // false, but only while the fragment is still
                                                // attached.
                                                BillingManager.getInstance().saveGoldStatus(getContext(), false);
                                                DialogInfo dialog = new DialogInfo(activity, getString(R.string.global_error));
                                                dialog.show();
                                            }
                                        }
                                    }

                                });
                    }
                });
            }
        });
    }

    /**
     * Queries product details and writes each plan's label as a per-month price followed by the
     * text from c() and the per-month string.
     */
    private void loadSkuDetails() {

        BillingManager.getInstance().querySkuDetails(new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // A response after the fragment is detached is ignored entirely, including hiding
                // the loading view.
                if (isAdded()) {
                    // The loading view is hidden for any response code, so a failed query leaves
                    // the plan labels and summary empty.
                    loadingView.setVisibility(View.GONE);
                    DebugLog.log("ApplicationUnlockerInApp", "onSkuDetailsResponse " + responseCode);
                    // 0 is the billing OK response code
                    if (responseCode == 0 &&
                            skuDetailsList != null) {
                        DebugLog.log("ApplicationUnlockerInApp", skuDetailsList);

                        // Each entry is matched to a plan by comparing a() with the configured
                        // subscription ids. Entries matching none are skipped, and a later
                        // duplicate overwrites the earlier one.
                        for (SkuDetails skuDetails : skuDetailsList) {

                            DebugLog.log("ApplicationUnlockerInApp", skuDetails.a()
                                    + "  skuDetails.getFreeTrialPeriod() " + skuDetails.e() + " skuDetails.getSubscriptionPeriod " + skuDetails.d());

                            if (skuDetails.a().equals(AppConstants.oneMonthSubscriptionId)) {
                                skuDetails1Month = skuDetails;
                                float infactDichin = ((float) skuDetails1Month.b() / 1) / 1000000;
                                // String.format without a Locale uses the device default, so the
                                // decimal separator can be a comma. The text from c() and the
                                // per-month string follow the number with no space.
                                price1TextView.setText(String.format("%.2f", infactDichin) + skuDetails1Month.c() + getString(R.string.per_month));
                            } else if (skuDetails.a().equals(AppConstants.threeMonthSubscriptionId)) {
                                skuDetails3Month = skuDetails;
                                // The total is divided by 3 while still an integer and converted
                                // afterwards. For example, 29,990,000 / 3 = 9,996,666, then
                                // 9.996666, shown as 10.00 by %.2f.
                                float infactDichin = ((float) (skuDetails3Month.b() / 3)) / 1000000;
                                price3TextView.setText(String.format("%.2f", infactDichin) + skuDetails3Month.c() + getString(R.string.per_month));
                            } else if (skuDetails.a().equals(AppConstants.sixMonthSubscriptionId)) {
                                skuDetails6Month = skuDetails;
                                float infactDichin = ((float) (skuDetails6Month.b() / 6)) / 1000000;
                                price6TextView.setText(String.format("%.2f", infactDichin) + skuDetails6Month.c() + getString(R.string.per_month));
                            }
                        }
                        // Called once after the loop so the summary and highlight match
                        // selectedMonths. It reads the selected plan's details, so that plan must
                        // have been found in the response.
                        updatePlanUi();
                    }
                }
            }
        });
    }

    /**
     * Repaints for selectedMonths. The chosen tile gets the gradient background and black labels,
     * the other two get the plain background and white labels. The summary line shows the chosen
     * plan's trial and monthly price. Any other value changes nothing.
     */
    private void updatePlanUi() {
        switch (selectedMonths) {
            case 1: {
                // Every P and D is stripped from e(), so "P7D" becomes "7". Any other letters
                // remain in the text.
                String freeTrialPeriod = skuDetails1Month.e().replaceAll("P", "").replaceAll("D", "");
                float price = ((float) skuDetails1Month.b() / 1) / 1000000;
                // days_free_trial_then takes two arguments: the trial text and the formatted
                // monthly price with currency and per-month suffix.
                currentPriceTextView.setText(String.format(getString(R.string.days_free_trial_then), freeTrialPeriod, String.format("%.2f", price) + skuDetails1Month.c() + getString(R.string.per_month)));

                Month_1.setBackgroundResource(R.drawable.gradient_month);
                Month_3.setBackgroundResource(R.drawable.another_month);
                Month_6.setBackgroundResource(R.drawable.another_month);

                price1TextView.setTextColor(Color.parseColor("#000000"));
                price3TextView.setTextColor(Color.parseColor("#ffffff"));
                price6TextView.setTextColor(Color.parseColor("#ffffff"));

                countmonth1.setTextColor(Color.parseColor("#000000"));
                countmonth3.setTextColor(Color.parseColor("#ffffff"));
                countmonth6.setTextColor(Color.parseColor("#ffffff"));

                months1.setTextColor(Color.parseColor("#000000"));
                months3.setTextColor(Color.parseColor("#ffffff"));
                months6.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
            case 3: {
                String freeTrialPeriod = skuDetails3Month.e().replaceAll("P", "").replaceAll("D", "");
                // Same per-month arithmetic as the three-month price label, with integer division
                // by 3 before the float conversion.
                float price = ((float) (skuDetails3Month.b() / 3)) / 1000000;
                currentPriceTextView.setText(String.format(getString(R.string.days_free_trial_then), freeTrialPeriod, String.format("%.2f", price) + skuDetails3Month.c() + getString(R.string.per_month)));

                Month_1.setBackgroundResource(R.drawable.another_month);
                Month_3.setBackgroundResource(R.drawable.gradient_month);
                Month_6.setBackgroundResource(R.drawable.another_month);

                price1TextView.setTextColor(Color.parseColor("#ffffff"));
                price3TextView.setTextColor(Color.parseColor("#000000"));
                price6TextView.setTextColor(Color.parseColor("#ffffff"));

                countmonth1.setTextColor(Color.parseColor("#ffffff"));
                countmonth3.setTextColor(Color.parseColor("#000000"));
                countmonth6.setTextColor(Color.parseColor("#ffffff"));

                months1.setTextColor(Color.parseColor("#ffffff"));
                months3.setTextColor(Color.parseColor("#000000"));
                months6.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
            case 6: {
                String freeTrialPeriod = skuDetails6Month.e().replaceAll("P", "").replaceAll("D", "");
                // Integer division by 6 first: 59,990,000 / 6 = 9,998,333, shown as 10.00.
                float price = ((float) (skuDetails6Month.b() / 6)) / 1000000;
                currentPriceTextView.setText(String.format(getString(R.string.days_free_trial_then), freeTrialPeriod, String.format("%.2f", price) + skuDetails6Month.c() + getString(R.string.per_month)));

                Month_1.setBackgroundResource(R.drawable.another_month);
                Month_3.setBackgroundResource(R.drawable.another_month);
                Month_6.setBackgroundResource(R.drawable.gradient_month);

                price1TextView.setTextColor(Color.parseColor("#ffffff"));
                price3TextView.setTextColor(Color.parseColor("#ffffff"));
                price6TextView.setTextColor(Color.parseColor("#000000"));

                countmonth1.setTextColor(Color.parseColor("#ffffff"));
                countmonth3.setTextColor(Color.parseColor("#ffffff"));
                countmonth6.setTextColor(Color.parseColor("#000000"));

                months1.setTextColor(Color.parseColor("#ffffff"));
                months3.setTextColor(Color.parseColor("#ffffff"));
                months6.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Each tap only records the plan and repaints. Nothing is bought until payClick.
     */
    @OnClick(R.id.Month_1)
    void Month_1Click() {
        selectedMonths = 1;
        updatePlanUi();
    }

    @OnClick(R.id.Month_3)
    void Month_3Click() {
        selectedMonths = 3;
        updatePlanUi();
    }

    @OnClick(R.id.Month_6)
    void Month_6Click() {
        selectedMonths = 6;
        updatePlanUi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gold_screen;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.loading_gold_screen;
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    /**
     * The screen is closed before the listener runs, so onCancel is called after the close has
     * been requested.
     */
    @OnClick(R.id.cancelButton)
    void cancelClick() {
        closeScreen();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Shows the loading layout until the product-details response hides it, then registers the
     * purchase listener. restClient is assigned after that registration, which works because the
     * listener reads it only when a purchase arrives later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView.setVisibility(View.VISIBLE);
        sendPurchaseToServer();
        restClient = ApiClient.getInstance();
    }


    /**
     * Maps selectedMonths to its subscription id and starts the billing flow. The outcome arrives
     * through the listener set in sendPurchaseToServer, not here.
     */
    @OnClick(R.id.button)
    void payClick() {
        String purchaseId = "";
        switch (selectedMonths) {
            case 1: {
                purchaseId = AppConstants.oneMonthSubscriptionId;
                break;
            }
            case 3: {
                purchaseId = AppConstants.threeMonthSubscriptionId;
                break;
            }
            case 6: {
                purchaseId = AppConstants.sixMonthSubscriptionId;
                break;
            }
        }
        BillingManager.getInstance().launchSubscription(activity, purchaseId);
    }
}
