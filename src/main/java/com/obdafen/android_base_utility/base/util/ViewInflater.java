/*
 * Inflates a layout, sets it INVISIBLE and attaches it either to the given parent or, when none is
 * given, to the activity window's decor view.
 */
package com.obdafen.android_base_utility.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {
    public View inflateView(Activity context, View parentView, int layoutId) {
        View newView = null;
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Returns null when layoutId is 0 or no inflater is available; parentView must be a
        // ViewGroup, since it is cast to one.
        if (layoutId != 0 && layoutInflater != null) {

            newView = layoutInflater.inflate(layoutId,
                    (ViewGroup) parentView, false);
            newView.setVisibility(View.INVISIBLE);
            if (parentView != null) {
                ((ViewGroup) parentView).addView(newView);
            } else {
                ViewGroup decorView = (ViewGroup) context.getWindow()
                        .getDecorView();
                decorView.addView(newView);
            }
        }
        return newView;
    }
}
