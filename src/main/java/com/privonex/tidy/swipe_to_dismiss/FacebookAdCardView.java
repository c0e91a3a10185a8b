/*
 * Renders a native ad as a swipeable card. The constructor inflates the ad layout into itself,
 * copies the headline, body and call-to-action text from the ad, and wires two controls. The
 * call-to-action button runs clickCallToAction, and the remove control marks the card dismissed
 * before telling the AdRemoveListener. Both paths share dismissed, so the ad's click fires at most
 * once. onMeasure stretches the card to the height it is offered.
 */
package com.privonex.tidy.swipe_to_dismiss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.privonex.swipedismiss.ui.TinderCardView;
import com.privonex.tidy.R;

/**
 * A card that shows a native ad: its headline, body and call-to-action button, and a control that
 * asks to remove ads. The card is swiped like any other card.
 */
public class FacebookAdCardView extends TinderCardView {

    /**
     * Set once the ad's call to action has run or the user asked to remove ads, so
     * clickCallToAction does nothing more.
     */
    public boolean dismissed;

    /**
     * May be null; the call-to-action button is then hidden and clickCallToAction returns early.
     */
    private UnifiedNativeAd nativeAd;

    private AdRemoveListener removeListener;

    public interface AdRemoveListener {
        void onRemoveClicked();
    }

    public FacebookAdCardView(Context context, UnifiedNativeAd nativeAd, AdRemoveListener removeListener) {
        super(context);
        this.nativeAd = nativeAd;
        this.removeListener = removeListener;

        LayoutInflater.from(context).inflate(R.layout.view_ad_card, this, true);

        TextView headline = findViewById(R.id.view_ad_headline);
        TextView body = findViewById(R.id.view_ad_body);
        Button callToAction = findViewById(R.id.view_ad_call_to_action);
        View remove = findViewById(R.id.view_ad_remove);

        if (nativeAd != null) {
            headline.setText(nativeAd.getHeadline());
            body.setText(nativeAd.getBody());
            callToAction.setText(nativeAd.getCallToAction());
        } else {
            // The headline and body keep whatever text the layout defines.
            callToAction.setVisibility(GONE);
        }

        callToAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallToAction();
            }
        });

        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener is notified, so a later call-to-action on this card does
                // nothing even if the card stays in place.
                dismissed = true;
                if (FacebookAdCardView.this.removeListener != null) {
                    FacebookAdCardView.this.removeListener.onRemoveClicked();
                }
            }
        });

        // The drag overlays go on top of the ad.
        setOverlayEnabled();
    }

    /**
     * Runs the ad's call to action once.
     */
    public void clickCallToAction() {
        if (dismissed || nativeAd == null) {
            return;
        }
        // Set before performClick, so a second tap, or a call made from inside performClick,
        // returns at the check above; two taps give one click.
        dismissed = true;
        nativeAd.performClick();
    }

    /**
     * The ad fills the height the stack offers, like a media card.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, AT_MOST 1200 becomes EXACTLY 1200, so the card is 1200 px tall even when
        // its content is shorter. EXACTLY and UNSPECIFIED pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
