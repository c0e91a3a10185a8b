// Stand-in for net.cachapa:expandablelayout (not served): a FrameLayout that shows its children when expanded and takes no height when collapsed; no animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Starts collapsed. isExpanded() tells whether it is expanded, expand() expands it, collapse()
 * collapses it. While collapsed it measures 0 high, so its children are clipped away and get no
 * touches.
 */
public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        // Attributes are ignored, so it always starts collapsed; the library reads el_expanded.
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * Jumps at once; the library animates by default.
     */
    private void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
