/*
 * Static helpers for the system status bar: reading its height from the platform dimension
 * resource, tinting the status and navigation bars through SystemBarTintManager, and inserting a
 * spacer view at the top of a LinearLayout.
 */
package com.obdafen.android_base_utility.base.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // Stays 0 below Lollipop or when the platform has no status_bar_height dimension.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static void applyStatusBarTint(FragmentActivity activity) {
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#3b000000"));
    }

    public static void addStatusBarPlaceholder(FragmentActivity activity, LinearLayout mainLayout) {
        if (mainLayout != null) {
            // Below Lollipop nothing is inserted; on newer versions the spacer goes in at index 0,
            // ahead of existing children, and is sized from getStatusBarHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RelativeLayout statusBar = new RelativeLayout(activity);
                statusBar.setLayoutParams(new ViewGroup.LayoutParams(getStatusBarHeight(activity), getStatusBarHeight(activity)));
                mainLayout.addView(statusBar, 0);
            }
        }
    }
}
