/*
 * Checks the ad cadence with twenty images in the store. The first RemoteConfig.advertisingSwipes
 * cards must be media cards. The next card must be an ad card with a non-empty headline, and its
 * remove button must open FragmentGOGoldScreen.
 */
package com.privonex.tidy.services;

import android.view.View;
import android.widget.TextView;

import com.privonex.swipedismiss.ui.TinderStackLayout;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.fragments.FragmentGOGoldScreen;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.swipe_to_dismiss.FacebookAdCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Native ad cards for unpaid users, at the cadence of the remote config. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adCardComesAfterConfiguredSwipesAndItsRemoveOpensGoldScreen() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        // Twenty images give the stack enough cards to reach the ad, as long as advertisingSwipes
        // stays under twenty.
        for (int i = 0; i < 20; i++) store.create("DCIM/Camera", "p" + i + ".jpg", 100, 1000 + i);
        ActivityMain main = App.launch();
        TinderStackLayout stack = (TinderStackLayout) main.findViewById(R.id.tinderStack);
        // Each keep swipes one card and waits for the top card to change, so after exactly
        // advertisingSwipes swipes the ad must be on top. For example, with a value of 5, cards
        // one to five are media and the sixth is the ad.
        for (int i = 0; i < RemoteConfig.getInstance().advertisingSwipes; i++) {
            assertFalse(stack.getCurrentCard() instanceof FacebookAdCardView);
            App.keep(stack);
        }
        View ad = stack.getCurrentCard();
        assertTrue(ad instanceof FacebookAdCardView);
        assertFalse(((TextView) ad.findViewById(R.id.view_ad_headline)).getText().toString().isEmpty());
        // For a user who has not paid, removing the ad leads straight to the gold screen.
        Host.click(ad.findViewById(R.id.view_ad_remove));
        assertTrue(main.getTopFragment() instanceof FragmentGOGoldScreen);
    }
}
