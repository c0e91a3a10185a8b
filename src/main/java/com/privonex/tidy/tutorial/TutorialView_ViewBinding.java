/*
 * Connects TutorialView to its inflated layout. The constructor finds the required rootInfo view,
 * stores it in the target's root field and sends debounced clicks to target.click(). unbind clears
 * the field and the click listener. A second call to unbind throws IllegalStateException.
 */
package com.privonex.tidy.tutorial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class TutorialView_ViewBinding implements Unbinder {
    private TutorialView target;

    private View rootInfoView;

    public TutorialView_ViewBinding(final TutorialView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no rootInfo view.
        view = target.root = Utils.findRequiredView(source, R.id.rootInfo, "field 'root' and method 'click'");
        rootInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        TutorialView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the null check above.
        this.target = null;

        target.root = null;

        rootInfoView.setOnClickListener(null);
        rootInfoView = null;
    }
}
