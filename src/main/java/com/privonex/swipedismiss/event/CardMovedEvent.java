/*
 * Carries a card action from a card to its stack layout, plus the drag progress when the action is
 * moving; the layout picks a listener callback from them.
 */
package com.privonex.swipedismiss.event;

import com.privonex.swipedismiss.model.SwipeAction;

public class CardMovedEvent {

	private SwipeAction action;
	private float progress;

	public SwipeAction getAction() {
		return action;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setAction(SwipeAction action) {
		this.action = action;
	}

	public float getProgress() {
		return progress;
	}

}
