/*
 * Extends TextView with only the two layout-inflation constructors, each passing straight to
 * TextView's; with no Context-only constructor, it is built from layouts with attributes.
 */
package com.obdafen.customtextview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The base of the app's styled text views; it is a plain TextView.
 */
public class TextViewStyled extends TextView {

    public TextViewStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewStyled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
