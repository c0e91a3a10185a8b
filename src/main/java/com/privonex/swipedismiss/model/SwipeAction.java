package com.privonex.swipedismiss.model;

/**
 * Actions that cards report to their stack layout.
 * Top card: the last card in the stack (to be swiped or receive user touch
 * events).
 * 
 * left, right: the card was released past the threshold on that side, or
 * flew out to that side. moving: the card is being dragged, with its
 * progress. click_left, click_right: a tap on that side of the card.
 * to_origin: the card finished returning to its origin. reset: the card was
 * released inside the thresholds.
 */
public enum SwipeAction {
	/**
	 * Each value maps to one listener callback. For a swiped event, anything other than left is
	 * reported as right.
	 */
	left, right, moving, click_left, click_right, to_origin, reset
}
