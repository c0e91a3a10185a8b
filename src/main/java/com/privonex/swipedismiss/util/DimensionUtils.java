/*
 * Gives the display width in pixels and converts density-independent pixels to whole pixels for
 * the card views.
 */
package com.privonex.swipedismiss.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and unit conversions for the card views.
 */
public class DimensionUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, int dp) {
		// applyDimension returns a float that is rounded to the nearest pixel; for example, 10 dp
		// at density 1.5 gives 15 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}
}
