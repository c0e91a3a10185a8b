/*
 * Extends RelativeLayout to play a press animation on ACTION_DOWN and a release animation on
 * ACTION_UP or ACTION_CANCEL, both started from a touch listener that init installs. The
 * is_fullscreen attribute is read once during construction and picks either the alpha pair or the
 * bounce pair of animations. Each animation runs through a DampedCosineInterpolator and keeps its
 * end state, so the pressed look holds until the release animation replaces it.
 */
package com.obdafen.android_base_utility.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obdafen.android_base_utility.R;

public class Button extends RelativeLayout {
    /**
     * False unless the is_fullscreen attribute sets it; nothing changes it after construction.
     */
    private boolean fullscreen;

    /**
     * Does not call init, so a view built this way gets no touch listener and never animates.
     */
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    void init(Context context, AttributeSet attrs) {
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    animateUp();

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    animateDown();

                }

                // Returning false leaves the event to the view's own touch handling, so clicks and
                // the rest of the gesture still go through.
                return false;
            }
        });

        // Setting any click listener makes the view clickable, so it consumes ACTION_DOWN and
        // keeps receiving the gesture up to ACTION_UP.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Button);
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.Button_is_fullscreen) {
                fullscreen = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();
    }

    void animateUp() {
        Animation bounceUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.bounce_up);
        Animation alphaUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.alpha_up);
        // Damping 0.07 with frequency 10 brings the curve within about 1e-6 of 1 by t = 1.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(.07f, 10);
        bounceUp.setInterpolator(interpolator);
        alphaUp.setInterpolator(interpolator);
        bounceUp.setFillAfter(true);
        alphaUp.setFillAfter(true);
        if (fullscreen) {
            this.startAnimation(alphaUp);
        } else {
            this.startAnimation(bounceUp);
        }
    }


    void animateDown() {
        Animation bounceDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.bounce_down);
        Animation alphaDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.alpha_down);
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(.07f, 10);
        bounceDown.setInterpolator(interpolator);
        alphaDown.setInterpolator(interpolator);
        bounceDown.setFillAfter(true);
        alphaDown.setFillAfter(true);
        if (fullscreen) {
            this.startAnimation(alphaDown);
        } else {
            this.startAnimation(bounceDown);
        }
    }

}
