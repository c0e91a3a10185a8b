/*
 * A LinearLayout forced to vertical orientation in every constructor; since setOrientation runs
 * after the superclass has read the XML attributes, any orientation set in layout XML is
 * overridden.
 */
package com.obdafen.android_base_utility.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NavigationBar extends LinearLayout {
    public NavigationBar(Context context) {
        super(context);
        setVerticalOrientation();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalOrientation();
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalOrientation();
    }

    private void setVerticalOrientation() {
        this.setOrientation(VERTICAL);
    }
}
