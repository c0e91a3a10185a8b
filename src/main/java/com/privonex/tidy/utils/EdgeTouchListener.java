/*
 * Turns a vertical drag on a view into one callback per gesture. ACTION_DOWN records the raw
 * screen Y and clears the latch. The first ACTION_MOVE whose distance from that point passes the
 * dp threshold fires the callback and sets the latch, so later moves in the same gesture do
 * nothing. Every event is consumed, so the view goes on receiving the whole gesture.
 */
package com.privonex.tidy.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.privonex.swipedismiss.util.DimensionUtils;

/**
 * Set on a panel: a drag that starts on the panel and moves more than 24dp up or down calls
 * onEdge, once per gesture. Children that take the touch themselves (buttons) keep their clicks.
 */
public class EdgeTouchListener implements View.OnTouchListener {

    private static final int THRESHOLD_DP = 24;

    private EdgeCallback callback;
    private float downY;
    /**
     * Set on the first crossing and cleared only by ACTION_DOWN, so one gesture fires at most once
     * however far it goes.
     */
    private boolean fired;

    public interface EdgeCallback {
        void onEdge();
    }

    public void setCallback(EdgeCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is relative to the screen, so the measured distance stays right even if
                // the panel moves during the drag.
                downY = event.getRawY();
                fired = false;
                // Returning true on the down event is what makes the later move and up events of
                // the gesture come to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                int threshold = DimensionUtils.dpToPx(v.getContext(), THRESHOLD_DP);
                // Math.abs makes up and down count alike. The comparison is strict, so a move of
                // exactly the threshold does not fire.
                if (!fired && Math.abs(event.getRawY() - downY) > threshold) {
                    fired = true;
                    if (callback != null) {
                        callback.onEdge();
                    }
                }
                return true;
            default:
                // Up, cancel and any other action are consumed as well and leave fired unchanged;
                // only the next down resets it.
                return true;
        }
    }
}
