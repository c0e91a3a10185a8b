package com.privonex.tidy.enums;

/**
 * Swipe outcomes with integer codes returned by getAction: drop is 0, keep is 1 and default is 2.
 */
public enum SwipeAction {
    drop_action(0), keep_action(1), default_action(2);

    private int action;

    SwipeAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
