/*
 * Carries the side a card flew out to, sent once its fly-out animation ends.
 */
package com.privonex.swipedismiss.event;

import com.privonex.swipedismiss.model.SwipeAction;

public class CardSwipedEvent {

	private SwipeAction action;

	public SwipeAction getAction() {
		return action;
	}

	public void setAction(SwipeAction action) {
		this.action = action;
	}

}
