/*
 * Lays children out left to right and starts a new line whenever the next child's width plus
 * margins would pass the width inside the padding. onMeasure sums line widths and heights to size
 * the view. onLayout repeats the same wrapping to fill three parallel lists (the views of each
 * line, its height and its left offset) before placing the children. Container gravity shifts each
 * line horizontally and the whole block vertically, and a child's own layout_gravity moves it
 * within its line. Children must carry FlowLayout.LayoutParams, which checkLayoutParams enforces.
 */
package com.obdafen.android_base_utility.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obdafen.android_base_utility.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {

  /**
   * Defaults to TOP with START on API 14 and above, else LEFT.
   */
  private int gravity = Gravity.TOP | (supportsRelativeGravity() ? Gravity.START : Gravity.LEFT);

  /**
   * Parallel lists indexed by line number, cleared and rebuilt on every onLayout pass.
   */
  private final List<List<View>> lines = new ArrayList<List<View>>();
  private final List<Integer> lineHeights = new ArrayList<Integer>();
  private final List<Integer> lineOffsets = new ArrayList<Integer>();

  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
    try {
      int index = a.getInt(R.styleable.FlowLayout_android_gravity, -1);
      // Only a positive value is applied, so an absent attribute (-1) and Gravity.NO_GRAVITY (0)
      // both keep the default.
      if (index > 0) {
        setGravity(index);
      }
    } finally {
      a.recycle();
    }
  }

  private static boolean supportsRelativeGravity() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  protected LayoutParams createDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  public LayoutParams createLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  protected LayoutParams createLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Requiring this class's LayoutParams lets the casts in onMeasure and onLayout succeed; other
    // params are converted through generateLayoutParams when a child is added.
    return super.checkLayoutParams(p) && p instanceof LayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return createDefaultLayoutParams();
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return createLayoutParams(attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return createLayoutParams(p);
  }

  public int getGravity() {
    return gravity;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    lines.clear();
    lineHeights.clear();
    lineOffsets.clear();

    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingBottom();

    int linewidth = 0;
    int lineheight = 0;

    int accumulatedHeight = getPaddingTop();

    List<View> line = new ArrayList<View>();

    float widthFactor;

    // widthFactor is the share of a line's leftover width placed to its left. START and END mask
    // down to LEFT and RIGHT, so layout direction is ignored. Example: inner width 300 and line
    // width 200, centred, give an offset of 50 plus paddingLeft.
    switch (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.RIGHT:
        widthFactor = 1.0f;
        break;

      case Gravity.CENTER_HORIZONTAL:
        widthFactor = 0.5f;
        break;

      default: // Gravity.LEFT
        widthFactor = 0.0f;
        break;
    }

    // The first pass groups visible children into lines using the sizes measured in onMeasure;
    // GONE children take no space.
    for (int i = 0; i < getChildCount(); i++) {
      View v = getChildAt(i);
      if (v.getVisibility() != View.GONE) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();

        int childw = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        int childh = v.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

        // Lines wrap against the width inside the padding. A first child wider than that
        // records an empty line of height 0 before it.
        if ((linewidth + childw) > width) {
          lineHeights.add(lineheight);
          lines.add(line);
          lineOffsets.add((int) ((width - linewidth) * widthFactor) + getPaddingLeft());

          accumulatedHeight += lineheight;

          line = new ArrayList<View>();
          linewidth = 0;
          lineheight = 0;
        }

        linewidth += childw;
        lineheight = Math.max(lineheight, childh);

        line.add(v);
      }
    }

    // The last line is never closed inside the loop, so it is recorded here, even when it is
    // empty.
    lineHeights.add(lineheight);
    lines.add(line);
    lineOffsets.add((int) ((width - linewidth) * widthFactor) + getPaddingLeft());

    accumulatedHeight += lineheight;

    // accumulatedHeight starts at paddingTop, and height stops at the bottom padding. Example:
    // height 500, no padding, lines totalling 200, centred gives an offset of 150.
    int verticalOffset;
    switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.BOTTOM:
        verticalOffset = height - accumulatedHeight;
        break;

      case Gravity.CENTER_VERTICAL:
        verticalOffset = (height - accumulatedHeight) / 2;
        break;

      default:
        verticalOffset = 0;
        break;
    }

    // The second pass places each line's children from its offset, moving childLeft right by each
    // child's width and margins.
    int numLines = lines.size();
    int childLeft;
    int lineTop = getPaddingTop();
    for (int i = 0; i < numLines; i++) {
      lineheight = lineHeights.get(i);
      line = lines.get(i);
      childLeft = lineOffsets.get(i);
      int children = line.size();

      for (int j = 0; j < children; j++) {
        View v = line.get(j);

        if (v.getVisibility() == View.GONE) {
          continue;
        }

        LayoutParams lp = (LayoutParams) v.getLayoutParams();

        // MATCH_PARENT-height children are re-measured to exactly the line height minus their
        // vertical margins, keeping the width onMeasure gave them.
        if (lp.height == LayoutParams.MATCH_PARENT) {
          int childw = v.getMeasuredWidth();
          int widthSpec = MeasureSpec.AT_MOST;
          if (lp.width == LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.EXACTLY;
          } else if (lp.width >= 0) {
            childw = lp.width;
            widthSpec = MeasureSpec.EXACTLY;
          }

          v.measure(MeasureSpec.makeMeasureSpec(childw, widthSpec),
              MeasureSpec.makeMeasureSpec(lineheight - lp.topMargin - lp.bottomMargin,
                  MeasureSpec.EXACTLY));
        }

        int childw = v.getMeasuredWidth();
        int childh = v.getMeasuredHeight();

        int childTop = lineTop;
        // Only an exact TOP, CENTER_VERTICAL, CENTER or BOTTOM moves the child. The default -1
        // fails isVertical, and combined values such as BOTTOM|CENTER_HORIZONTAL match no case, so
        // both stay at the line top. Example: line height 60, child 40 and no margins, centred,
        // give +10.
        if (Gravity.isVertical(lp.gravity)) {
          switch (lp.gravity) {
            case Gravity.TOP:
              break;

            case Gravity.CENTER_VERTICAL:
            case Gravity.CENTER:
              childTop += (lineheight - childh - lp.topMargin - lp.bottomMargin) / 2;
              break;

            case Gravity.BOTTOM:
              childTop += lineheight - childh - lp.topMargin - lp.bottomMargin;
              break;
          }
        }

        // The container's vertical offset applies equally to every line.
        childTop += verticalOffset;

        // Margins shift the child inside its slot; the right and bottom edges follow from its
        // measured size.
        v.layout(lp.leftMargin + childLeft, lp.topMargin + childTop, childLeft + childw + lp.leftMargin,
            childh + lp.topMargin + childTop);

        childLeft += childw + lp.leftMargin + lp.rightMargin;
      }

      // lineTop starts at paddingTop and steps down by each line's height.
      lineTop += lineheight;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure only gives a provisional size, which setMeasuredDimension at the end
    // replaces.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // size is the inner width each line must fit in.
    int size = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    // Unless the parent fixes the height exactly, the height is the sum of the line heights plus
    // vertical padding.
    boolean growHeight = modeHeight != MeasureSpec.EXACTLY;

    int width = 0;
    int height = getPaddingTop() + getPaddingBottom();

    int lineheight = 0;
    int linewidth = 0;

    int childCount = getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // The running line is closed when the last child is reached, even when that child is GONE.
      boolean lastIndex = i == childCount - 1;

      if (child.getVisibility() == View.GONE) {
        if (lastIndex) {
          width = Math.max(width, linewidth);
          height += lineheight;
        }
        continue;
      }

      // The child is measured again below with specs built here, and only those results are used
      // for wrapping.
      measureChildWithMargins(child, widthMeasureSpec, linewidth, heightMeasureSpec, height);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      int childHeightMeasureSpec;
      int childWidthMeasureSpec;
      // MATCH_PARENT fills the inner width less margins, a fixed width is exact, and WRAP_CONTENT
      // may use up to the inner width.
      if (lp.width == LayoutParams.MATCH_PARENT) {
        childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(size - (lp.leftMargin + lp.rightMargin),
            MeasureSpec.EXACTLY);
      } else if (lp.width >= 0) {
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
      } else {
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
      }
      if (lp.height >= 0) {
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
      } else {
        // An UNSPECIFIED parent height is passed through; otherwise the child may use up to the
        // full height given.
        if (modeHeight == MeasureSpec.UNSPECIFIED) {
          childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
          childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);
        }
      }

      child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

      int childw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      linewidth += childw;

      // A child that overflows starts a new line, and the previous line's width and height are
      // recorded. Example: size 300, a line at 250 and a child of 80 give 330, so width takes 250
      // and the new line starts at 80.
      if (linewidth <= size) {
        lineheight = Math.max(lineheight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
      } else {
        width = Math.max(width, linewidth - childw);
        height += lineheight;
        lineheight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        linewidth = childw;
      }

      if (lastIndex) {
        width = Math.max(width, linewidth);
        height += lineheight;
      }
    }

    width += getPaddingLeft() + getPaddingRight();

    // With an EXACTLY width, the measured width is the width the parent gave.
    width = mode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width;
    height = growHeight ? height : sizeHeight;

    setMeasuredDimension(width, height);
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void setGravity(int gravity) {
    // Nothing happens when the value is unchanged. Otherwise a missing horizontal part becomes
    // START (or LEFT) and a missing vertical part becomes TOP, then layout is requested.
    if (this.gravity != gravity) {
      if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
        gravity |= supportsRelativeGravity() ? Gravity.START : Gravity.LEFT;
      }

      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
        gravity |= Gravity.TOP;
      }

      this.gravity = gravity;
      requestLayout();
    }
  }

  /**
   * Margin layout params plus a per-child gravity read from android:layout_gravity; -1 means none
   * was given.
   */
  public static class LayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity = -1;

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

      try {
        gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
      } finally {
        a.recycle();
      }
    }

    public LayoutParams(ViewGroup.LayoutParams lp) {
      super(lp);
    }
  }
}
