/*
 * Exercises the gold subscription from end to end against the local server and the billing test
 * hooks on b_2. Tests launch the app through App, read the user from UserManager, and check the
 * server's record through HostApplication.server(), keyed by App.deviceId. Order matters:
 * purchases placed in b_2 before launch are held at startup, the server is awaited with
 * settleUntil before asserting, and a restart destroys App.controller and launches again. The
 * tests cover plan prices, the billing flow, a purchase upload, a server rejection, a lapsed
 * subscription, and a server record with no store purchase.
 */
package com.privonex.tidy.services;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.g;
import com.google.gson.Gson;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.fragments.FragmentGOGoldScreen;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostApplication;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.models.Purchase;
import com.privonex.tidy.models.User;
import com.privonex.tidy.models.UserResponse;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gold subscription: plans, purchase, server upload, gold gates, and the rules of the gold check. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    private static User user() {
        return UserManager.getInstance().getUser(App.ctx());
    }

    private static boolean serverGold() {
        String json = HostApplication.server().getUserJson(App.deviceId);
        // Looks for the literal "gold":true in the stored JSON. A null result means the server
        // holds no user for this device.
        return json != null && json.contains("\"gold\":true");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static FragmentGOGoldScreen openGold(ActivityMain main) {
        main.getTopFragment().start(FragmentGOGoldScreen.newInstance(null));
        Host.settle(500);
        return (FragmentGOGoldScreen) main.getTopFragment();
    }

    private static View folderRow(ActivityMain main, String title) {
        RecyclerView folders = (RecyclerView) main.findViewById(R.id.foldersRecyclerView);
        for (int i = 0; i < folders.getChildCount(); i++) {
            // Only rows the RecyclerView currently holds are searched, so a folder scrolled out of
            // view fails the lookup.
            if (title.equals(text(folders.getChildAt(i), R.id.title))) return folders.getChildAt(i).findViewById(R.id.root);
        }
        throw new AssertionError("no folder " + title);
    }

    @Test
    public void goldScreenShowsPlansAndPayOnlyLaunchesTheBillingFlow() {
        ActivityMain main = App.launch();
        View screen = openGold(main).getView();
        // Each price is an amount with USD appended and no space, per month; for example, the
        // six-month plan reads 2.00USD / month.
        assertEquals("2.99USD / month", text(screen, R.id.price1));
        assertEquals("2.50USD / month", text(screen, R.id.price3));
        assertEquals("2.00USD / month", text(screen, R.id.price6));
        assertEquals("7 days free, then 2.99USD / month", text(screen, R.id.currentPrice));
        // Clicking Month_6 and then Month_3 checks that the current price follows the last plan
        // selected, not the first.
        Host.click(screen.findViewById(R.id.Month_6));
        Host.click(screen.findViewById(R.id.Month_3));
        assertEquals("7 days free, then 2.50USD / month", text(screen, R.id.currentPrice));
        Host.click(screen.findViewById(R.id.button));
        // testLastLaunchedSku records the sku the flow was launched for. The pay button may only
        // launch the flow, so the user must stay not gold and the logo plain afterwards.
        assertEquals(AppConstants.threeMonthSubscriptionId, b_2.testLastLaunchedSku());
        Host.settle(500);
        assertFalse(user().isGold());
        assertEquals(R.drawable.navigation_logo, App.logo(main));
    }

    @Test
    public void purchaseReachesServerTurnsLogoGoldAndLiftsOrganizeLimit() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        // Fourteen camera images plus one in Pictures/Trips, so Trips starts with one file; each
        // organize click files one more image there, which is why the loop counts from 2.
        for (int i = 0; i < 14; i++) store.create("DCIM/Camera", "p" + i + ".jpg", 100, 1000 + i);
        final File trips = store.create("Pictures/Trips", "t.jpg", 100, 500).getParentFile();
        final ActivityMain main = App.launch();
        // Waits for the user id the server assigns, so the purchase can be tied to a known user.
        Host.settleUntil(() -> user().getId() != null);
        openGold(main);
        // Completes a one-month purchase through the billing test hook while the gold screen is
        // open.
        b_2.testPurchase(AppConstants.oneMonthSubscriptionId);
        Host.settleUntil(() -> serverGold());
        Host.settle(300);
        assertTrue(user().isGold());
        // Once gold, the app must have left the gold screen and returned to FragmentMediaCleaning.
        assertTrue(main.getTopFragment() instanceof FragmentMediaCleaning);
        assertEquals(R.drawable.navigation_logo_gold, App.logo(main));

        // Organize filings: for a gold user even the one past organizeModeTapsNotGold is made.
        Host.click(main.findViewById(R.id.organizeButton));
        final int limit = RemoteConfig.getInstance().organizeModeTapsNotGold;
        // i is the number of files Trips must hold after each click. For example, with limit 3 the
        // loop runs for i = 2 to 6, five filings. At i = 5 the stored organize swipes must exceed
        // 3, showing that the limit was passed without the app stopping the gold user.
        for (int i = 2; i <= limit + 3; i++) {
            Host.click(folderRow(main, "Trips"));
            final int filed = i;
            // Filing happens asynchronously, so each step waits on the folder's file count rather
            // than asserting at once.
            Host.settleUntil(() -> trips.list().length == filed);
            if (i == limit + 2) assertTrue(new AppPreferences().getOrganizeModeSwipes(App.ctx()) > limit);
        }
        assertTrue(main.getTopFragment() instanceof FragmentMediaCleaning);
    }

    @Test
    public void serverRejectionRevokesGold() {
        // A user the server does not know: it rejects the purchase.
        UserManager.getInstance().setUser(App.ctx(), new Gson().fromJson("{\"id\":987654321}", User.class));
        ActivityMain main = App.launch();
        openGold(main);
        b_2.testPurchase(AppConstants.sixMonthSubscriptionId);
        // The rejection arrives asynchronously, so the test waits for the error dialog to appear.
        Host.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(App.ctx().getString(R.string.global_error), text(dialog.getWindow().getDecorView(), R.id.title));
        assertFalse(user().isGold());
        assertTrue(main.getTopFragment() instanceof FragmentGOGoldScreen);
        assertEquals(R.drawable.navigation_logo, App.logo(main));
    }

    /** The store already holds a subscription at the first start; the server knows it from an earlier install. */
    @Test
    public void subscriptionHeldAtFirstStartIsGoldAndOnceLapsedIsCancelledOnServer() {
        // The purchase is placed before launch, so the app finds it on its very first start.
        g held = b_2.testPurchase(AppConstants.threeMonthSubscriptionId);
        ActivityMain main = App.launch();
        Host.settleUntil(() -> user().getId() != null);
        Host.settle(300);
        assertTrue(user().isGold());
        assertEquals(R.drawable.navigation_logo_gold, App.logo(main));
        Purchase purchase = new Purchase();
        purchase.setUserId(user().getId());
        purchase.setToken(held.c());
        // Sends the token from held.c() straight to the server with a plain RequestCallback,
        // acting as the earlier install that registered it, and then waits until the server
        // reports gold.
        ApiClient.getInstance().executeRequest(ApiClient.getInstance().sendPurchase(purchase), App.ctx(), new RequestCallback());
        Host.settleUntil(() -> serverGold());

        // Destroying the activity and clearing the store's purchases makes the relaunch find the
        // subscription lapsed. The app must then cancel it on the server, which the wait for
        // !serverGold confirms.
        App.controller.pause().stop().destroy();
        b_2.testClearPurchases();
        main = App.launch();
        Host.settleUntil(() -> !serverGold());
        assertFalse(user().isGold());
        assertEquals(R.drawable.navigation_logo, App.logo(main));
        assertEquals(App.ctx().getString(R.string.thanks_for_gold),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void serverGoldWithoutBillingPurchaseIsNotGold() {
        // The server still counts an old purchase of this device (its cancel never arrived), the store has none.
        User device = new User();
        // App.device() runs first, so this user is registered under the same id the app uses at
        // launch.
        device.setUserId(App.device());
        final ApiClient api = ApiClient.getInstance();
        api.executeRequest(api.sendUser(device), App.ctx(), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                // The purchase is sent only once the user call succeeds, because it needs the id
                // the server returned. Prefixing the device id keeps the token unique per test.
                Purchase purchase = new Purchase();
                purchase.setUserId(((UserResponse) response).getData().getId());
                purchase.setToken("old-" + App.deviceId);
                api.executeRequest(api.sendPurchase(purchase), App.ctx(), new RequestCallback());
            }
        });
        // The app is launched only after the server counts this device as gold.
        Host.settleUntil(() -> serverGold());
        ActivityMain main = App.launch();
        Host.settleUntil(() -> user().getId() != null);
        Host.settle(500);
        // With no purchase in the store, the app must treat the user as not gold, even though the
        // server says gold.
        assertFalse(user().isGold());
        assertEquals(R.drawable.navigation_logo, App.logo(main));
    }
}
