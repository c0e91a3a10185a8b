/*
 * Text view that paints its glyphs with a diagonal linear gradient between two fixed colors,
 * running from the top-left corner to the bottom-right corner of its laid-out size.
 */
package com.privonex.tidy.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.obdafen.customtextview.views.TextViewStyled;

public class GradientTextView extends TextViewStyled {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the bounds change, so the gradient tracks the new width
        // and height without a new allocation on every layout pass. CLAMP extends the end colors
        // beyond the gradient line.
        if (changed) {
            Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(),
                    Color.parseColor("#ddba7a"), Color.parseColor("#f6e6a0"),
                    Shader.TileMode.CLAMP);
            getPaint().setShader(shader);
        }
    }
}
