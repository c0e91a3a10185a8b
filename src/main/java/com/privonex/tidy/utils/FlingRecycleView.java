package com.privonex.tidy.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with a switch, set through setFlingAble, that gates the overridden fling call.
 */
public class FlingRecycleView extends RecyclerView {
    private boolean flingEnabled = true;

    public FlingRecycleView(Context context) {
        super(context);
    }

    public FlingRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When flingEnabled is false, super.fling is skipped and false is returned.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return flingEnabled && super.fling(velocityX, velocityY);
    }

    public void setFlingAble(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }
}
