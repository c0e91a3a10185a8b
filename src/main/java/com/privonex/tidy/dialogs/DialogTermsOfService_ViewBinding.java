/*
 * Connects DialogTermsOfService to its inflated views. It looks up the three labels and the
 * checkbox, and routes taps on checkbox, yes, cancel and termsOfService to the dialog's handlers.
 * Each clicked view is kept in a field so unbind can detach its listener later. The lookup helpers
 * fail with a message naming the field or method when an id is missing from the layout.
 */
package com.privonex.tidy.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class DialogTermsOfService_ViewBinding implements Unbinder {
    private DialogTermsOfService target;

    private View checkboxView;
    private View doneView;
    private View cancelView;
    private View termsView;

    @UiThread
    public DialogTermsOfService_ViewBinding(final DialogTermsOfService target, View source) {
        this.target = target;

        View view;
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.doneTitleTextView = Utils.findRequiredViewAsType(source, R.id.doneTitle, "field 'doneTitleTextView'", TextView.class);
        target.cancelTitleTextView = Utils.findRequiredViewAsType(source, R.id.cancelTitle, "field 'cancelTitleTextView'", TextView.class);
        // The checkbox is both a bound field and a click target, so one lookup serves both and is
        // then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'checkClick'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
        checkboxView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
        // double tap does not toggle the checkbox twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.checkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.yes, "method 'doneClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.doneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.termsOfService, "method 'termsClick'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.termsClick();
            }
        });
    }

    /**
     * Clears target first, so a second call throws instead of touching nulled fields. It then
     * drops the view references and listeners, so the binding no longer holds the dialog or its
     * views.
     */
    @CallSuper
    public void unbind() {
        DialogTermsOfService target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.doneTitleTextView = null;
        target.cancelTitleTextView = null;
        target.checkbox = null;

        checkboxView.setOnClickListener(null);
        checkboxView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        termsView.setOnClickListener(null);
        termsView = null;
    }
}
