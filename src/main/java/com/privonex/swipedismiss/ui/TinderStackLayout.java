/*
 * Holds cards as children, with the last child on top, and turns the events that cards send into
 * calls on a SwipeInterfaceListener. Commands such as swipeTopCardLeft, resetTopCard and
 * introduceCard start animations on a card, and those animations report back through dispatchEvent
 * when they end. setSwipeInterfaceListener must be called before any touch or event arrives, since
 * forwardTouch and dispatchEvent call the listener without a check.
 */
package com.privonex.swipedismiss.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privonex.swipedismiss.event.CardMovedEvent;
import com.privonex.swipedismiss.event.CardSwipedEvent;
import com.privonex.swipedismiss.listeners.SwipeInterfaceListener;
import com.privonex.swipedismiss.model.SwipeAction;
import com.privonex.swipedismiss.util.DimensionUtils;

@SuppressLint("ClickableViewAccessibility")
public class TinderStackLayout extends FrameLayout {

	private SwipeInterfaceListener swipeListener;

	private int screenWidth;

	public TinderStackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TinderStackLayout(Context context) {
		super(context);
		init();
	}

	// Init the view
	public TinderStackLayout(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init();
	}

	/**
	 * Every card gets full width and wrap-content height. A null card is ignored, and an add that
	 * throws is logged.
	 */
	private void addCardAt(TinderCardView card, int index) {

		if (card != null) {
			try {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				addView(card, index, params);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void init() {
		// Lets dragged and rotated cards draw outside the layout's bounds.
		setClipChildren(false);

		// Fly-outs travel twice this far, which matches the values
		// TinderCardView.flyOut checks.
		screenWidth = DimensionUtils.getScreenWidth(getContext());

	}

	/**
	 * Flies the top card twice the screen width to the left; the end of its fly-out dispatches a
	 * left CardSwipedEvent. Does nothing on an empty stack.
	 */
	public void swipeTopCardLeft() {
		if (getChildCount() > 0) {
			TinderCardView topCard = (TinderCardView) getChildAt(getChildCount() - 1);
			topCard.flyOut(topCard, -(screenWidth * 2));
		}

	}

	public void swipeTopCardRight() {
		if (getChildCount() > 0) {
			TinderCardView topCard = (TinderCardView) getChildAt(getChildCount() - 1);
			topCard.flyOut(topCard, screenWidth * 2);
		} else {
			System.out.println("CCC getChildCount "+getChildCount());
		}

	}

	public void resetTopCard() {
		if (getChildCount() > 0) {
			TinderCardView topCard = (TinderCardView) getChildAt(getChildCount() - 1);
			topCard.returnToOrigin(topCard);
		}
	}

	public void removeAllCards() {
		removeAllViews();
	}

	public void forwardTouch(MotionEvent event) {
		swipeListener.onTouchEvent(event);
	}

	/**
	 * Index 0 is drawn first, so the card lands under all the others.
	 */
	public void addCardToBack(TinderCardView card) {
		addCardAt(card, 0);
	}

	/**
	 * Places the card posFromRight slots below the top. With three cards, 0 puts it on top at
	 * index 3 and 1 puts it at index 2, just under the top card. A position deeper than the stack
	 * is ignored.
	 */
	public void insertCard(TinderCardView card, int posFromRight) {
		if ((getChildCount() - posFromRight) >= 0) {
			addCardAt(card, getChildCount() - posFromRight);
		}
	}

	public void peekSecondCard() {

		TinderCardView secondCard = null;

		try {
			if (getChildCount() > 0) {
				secondCard = (TinderCardView) getChildAt(getChildCount() - 2);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * CardMovedEvent actions map one to one onto listener calls. Left and right releases ask for a
	 * swipe, moving passes the progress, taps go to previous or next media, and to_origin and
	 * reset report the card settling or being released. A CardSwipedEvent that isn't left,
	 * including one with no action, counts as kept. Any other object is only logged.
	 */
	public void dispatchEvent(Object event) {

		if (event == null) {
			return;
		}

		if (event instanceof CardMovedEvent) {

			CardMovedEvent cardMovedEvent = (CardMovedEvent) event;
			if (cardMovedEvent.getAction() == SwipeAction.left) {
				swipeListener.onCardNeedSwipeLeft();
			} else if (cardMovedEvent.getAction() == SwipeAction.right) {
				swipeListener.onCardNeedSwipeRight();
			} else if (cardMovedEvent.getAction() == SwipeAction.moving) {
				swipeListener.onSwipeProgress(cardMovedEvent.getProgress());
			} else if (cardMovedEvent.getAction() == SwipeAction.click_left) {
				swipeListener.onPreviousMedia();
			} else if (cardMovedEvent.getAction() == SwipeAction.click_right) {
				swipeListener.onNextMedia();
			} else if (cardMovedEvent.getAction() == SwipeAction.to_origin) {
				swipeListener.onCardReturnedToOrigin();
			} else if (cardMovedEvent.getAction() == SwipeAction.reset) {
				swipeListener.onRelease();
			}

			System.out.println("CCC event instanceof TopCardMovedEvent");

		} else if (event instanceof CardSwipedEvent) {

			System.out.println("CCC event instanceof TopCardSwipedEvent");
			CardSwipedEvent cardSwipedEvent = (CardSwipedEvent) event;

			if (cardSwipedEvent.getAction() == SwipeAction.left) {
				swipeListener.onCardDropped();

				return;
			} else {
				swipeListener.onCardKept();

				return;
			}

		} else {
			System.out.println("CCC NIMIC");
		}

	}

	@Override
	public void removeView(View view) {
		super.removeView(view);

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {

		super.addView(child, index, params);
	}

	public void setSwipeInterfaceListener(SwipeInterfaceListener swipeListener) {
		this.swipeListener = swipeListener;

	}

	/**
	 * Starts the card one screen width to the left for phase 0, or to the right for any other
	 * phase, tilted 34 degrees. It is added on top and animated into place, and to_origin fires
	 * when it lands.
	 */
	public void introduceCard(TinderCardView card, int phase) {

		try {

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int xFrom;
			if (phase == 0) {
				xFrom = -screenWidth;

			} else {
				xFrom = screenWidth;

			}
			card.setX(xFrom);
			card.setRotation(34);
			addView(card, getChildCount(), params);
			card.returnToOrigin(card);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRightClick() {
		
	}

	/**
	 * Returns the top card, or null on an empty stack.
	 */
	public TinderCardView getCurrentCard() {
		if (getChildCount() > 0) {
			return (TinderCardView) getChildAt(getChildCount() - 1);
		}
		return null;
	}

}
