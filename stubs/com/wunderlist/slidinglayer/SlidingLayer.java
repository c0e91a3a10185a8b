// Stand-in for com.wunderlist:sliding-layer (not served): a FrameLayout layer that is shown when opened and hidden when closed, with its interaction callbacks; no animation.
package com.wunderlist.slidinglayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Starts closed (GONE). a(boolean) opens it: it becomes visible and the listener gets a() (open)
 * then d() (opened). b(boolean) closes it: the listener gets c() (close), it is hidden, then f()
 * (closed). Both run at once; the boolean (animate) is ignored. An open layer takes the touches
 * that fall on it; with setChangeStateOnTap(true) a tap on it closes it.
 */
public class SlidingLayer extends FrameLayout {

    private boolean opened;
    private boolean changeStateOnTap = true;
    private OnInteractListener listener;

    public interface OnInteractListener {
        /** onOpen */
        void a();

        /** onShowPreview */
        void b();

        /** onClose */
        void c();

        /** onOpened */
        void d();

        /** onPreviewShowed */
        void e();

        /** onClosed */
        void f();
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

    /** isOpened */
    public boolean a() {
        return opened;
    }

    /** openLayer */
    public void a(boolean smoothAnimation) {
        if (opened) {
            return;
        }
        opened = true;
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.a();
            listener.d();
        }
    }

    /** closeLayer */
    public void b(boolean smoothAnimation) {
        if (!opened) {
            return;
        }
        opened = false;
        if (listener != null) {
            listener.c();
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.f();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened) {
            return false;
        }
        if (changeStateOnTap && event.getActionMasked() == MotionEvent.ACTION_UP) {
            b(true);
        }
        return true;
    }
}
