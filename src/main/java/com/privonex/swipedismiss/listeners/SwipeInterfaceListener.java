package com.privonex.swipedismiss.listeners;

import android.view.MotionEvent;

/**
 * Receives the events of a TinderStackLayout: touches on a card, releases past or inside the
 * thresholds, drag progress, taps on the outer thirds, and the end of the return and fly-out
 * animations.
 */
public interface SwipeInterfaceListener {

	/** The top card was released with its center left of 1/6 of the screen width. */
	void onCardNeedSwipeLeft();

	/** The top card was released with its center right of 5/6 of the screen width. */
	void onCardNeedSwipeRight();

	/** The top card is dragged; negative to the left, positive to the right. */
	void onSwipeProgress(float progress);

	/** A tap in the left third of the top card. */
	void onPreviousMedia();

	/** A tap in the right third of the top card. */
	void onNextMedia();

	/** A card finished its return to the origin. */
	void onCardReturnedToOrigin();

	/** The top card was released inside the thresholds. */
	void onRelease();

	/** The fly-out to the left ended; the card is still in the stack. */
	void onCardDropped();

	/** The fly-out to the right ended; the card is still in the stack. */
	void onCardKept();

	/** Every touch event that reaches a card. */
	void onTouchEvent(MotionEvent event);
}
