/*
 * Shows an overlay above a content view, blurs that content while the overlay is visible and hides
 * the overlay on a tap. Construction inflates the layout, binds the root view through ButterKnife,
 * hides the view and calls show(). show() succeeds only when the preferences say the touch info
 * should appear, this instance has not shown it yet, and setContent has supplied a content view. A
 * tap is ignored for two seconds after the overlay appears. After that a tap notifies the
 * listener, hides the overlay, removes the blur and records in the preferences that the info was
 * seen.
 */
package com.privonex.tidy.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.util.StatusBarUtils;
import com.privonex.tidy.R;
import com.privonex.tidy.preferences.AppPreferences;

import jp.wasabeef.blurry.Blurry;

public class TutorialView extends RelativeLayout {

    /**
     * Timestamp in elapsedRealtime milliseconds, set when the overlay appears and read by click()
     * for its two-second guard.
     */
    private long lastShownTime = 0;
    /**
     * Once set, nothing in this class clears it, so each instance shows the overlay at most once.
     */
    boolean shown = false;

    @BindView(R.id.rootInfo)
    View root;
    private View content;
    private AppPreferences preferences;

    private TutorialListener listener;

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_info_touch, this, true));
        setVisibility(GONE);
        preferences = new AppPreferences();
        // content is still null during construction, so this call returns false. The overlay can
        // only appear after setContent and a later show().
        show();

        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        // Pushes the root below the status bar, so the overlay's content is not drawn under it.
        rootLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
    }


    public boolean show() {
        if (preferences.shouldShowTouchInfo(getContext()) && !shown && content != null) {
            setVisibility(VISIBLE);
            // blurs the content behind the tutorial overlay
            Blurry
                    .with(getContext())
                    .radius(25)
                    .sampling(2)
                    .color(Color.parseColor("#63000000"))
                    .onto((ViewGroup) content);
            shown = true;
            lastShownTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }


    @OnClick(R.id.rootInfo)
    void click() {
        // Example: if the overlay appears at 10000 ms, a tap at 11500 ms gives 1500, which is
        // under 2000, so the tap is ignored.
        if (SystemClock.elapsedRealtime() - lastShownTime < 2000) {
            return;
        }
        if (listener != null) listener.onDismiss();
        setVisibility(GONE);
        // Removes the blur layer that show() placed onto the same content view.
        Blurry.delete((ViewGroup) content);
        preferences.markTouchInfoSeen(getContext());
    }


    /**
     * show() and click() cast this view to ViewGroup, so the view passed in must be a ViewGroup.
     */
    public void setContent(View content) {
        this.content = content;
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    public interface TutorialListener {
        void onDismiss();
    }
}
