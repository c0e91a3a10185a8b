/*
 * Checks how FlowLayout measures and places children. Each test measures the layout with an exact
 * width and a chosen height spec, lays it out at its measured size, then reads the positions of
 * the children. The children are plain views whose measured size is a fixed content size resolved
 * against whatever spec the layout hands them.
 */
package com.obdafen.android_base_utility.base.util;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /**
     * JUnit builds a new test object for each test, so padding, gravity and children never carry
     * over from one test to the next.
     */
    private final FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());

    /** A view that wraps its content of width x height. */
    private View child(final int width, final int height) {
        return new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // resolveSize lets an exact spec from the parent override the content size; the
                // tall child relies on this to take its line's height.
                setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
            }
        };
    }

    private void layout(int width, int heightSpec) {
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The layout uses the measured size, so assertions on positions see the result of this
        // single measure pass.
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    @Test
    public void childrenAddedInCodeFlowSideBySideAndAnExactWidthIsKept() {
        flow.setPadding(20, 0, 20, 0);
        View a = child(100, 50);
        View b = child(100, 50);
        flow.addView(a);
        flow.addView(b);
        layout(300, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // An EXACTLY width is kept even though the children need only 200 plus 40 of padding.
        assertEquals(300, flow.getMeasuredWidth());
        assertEquals(50, flow.getMeasuredHeight());
        assertEquals(20, a.getLeft());
        // 20 of left padding plus a's width of 100 gives 120.
        assertEquals(120, b.getLeft());
        assertEquals(0, b.getTop());
    }

    @Test
    public void linesWrapInsideThePaddingAndBottomGravityStopsAtTheBottomPadding() {
        flow.setPadding(20, 10, 20, 30);
        flow.setGravity(Gravity.BOTTOM);
        // fills its line's height: the first line is 60 high, the second only 40
        View tall = child(100, 0);
        tall.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View second = child(100, 60);
        View third = child(90, 40);
        flow.addView(tall);
        flow.addView(second);
        flow.addView(third);
        // Inside the padding the width is 300 - 40 = 260. The first two children take 200, and
        // adding 90 would make 290, so the third child wraps.
        layout(300, MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));

        // 260 wide inside the padding: the third child starts a second line
        assertEquals(20, third.getLeft());
        // Bottom gravity: 400 high minus 30 of bottom padding puts the last line's bottom at 370.
        // That line is 40 high, so the first line ends at 370 - 40 = 330.
        assertEquals(370, third.getBottom());
        assertEquals(330, second.getBottom());
        assertEquals(100, tall.getWidth());
        // The tall child gets the line height of 60, taken from second, rather than its own
        // content height of 0.
        assertEquals(60, tall.getHeight());
    }
}
