// Stand-in for com.wunderlist:sliding-layer (not served): a FrameLayout layer that is shown when opened and hidden when closed, with its interaction callbacks; no animation.
package com.wunderlist.slidinglayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Starts closed (GONE). openLayer opens it: it becomes visible and the listener gets onOpen
 * then onOpened. closeLayer closes it: the listener gets onClose, it is hidden, then onClosed.
 * Both run at once; the boolean (animate) is ignored. An open layer takes the touches that fall
 * on it; with setChangeStateOnTap(true) a tap on it closes it.
 */
public class SlidingLayer extends FrameLayout {

    private boolean opened;
    private boolean changeStateOnTap = true;
    private OnInteractListener listener;

    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVisibility(GONE);
    }

    /** The side the layer sticks to: it does not slide here, so the side does not matter. */
    public void setStickTo(int stickTo) {
    }

    public void setChangeStateOnTap(boolean changeStateOnTap) {
        this.changeStateOnTap = changeStateOnTap;
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnimation) {
        if (opened) {
            return;
        }
        opened = true;
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onOpen();
            listener.onOpened();
        }
    }

    public void closeLayer(boolean smoothAnimation) {
        if (!opened) {
            return;
        }
        opened = false;
        if (listener != null) {
            listener.onClose();
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.onClosed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened) {
            return false;
        }
        if (changeStateOnTap && event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeLayer(true);
        }
        return true;
    }
}
