/*
 * Binds DialogInfo to its layout by filling titleTextView and sending taps on the cancel view to
 * cancelClick. unbind removes both and throws on a second call.
 */
package com.privonex.tidy.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class DialogInfo_ViewBinding implements Unbinder {
  private DialogInfo target;

  private View cancelView;

  public DialogInfo_ViewBinding(DialogInfo target, View view) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTextView'", TextView.class);
    // The view parameter is reused to hold the cancel view, since the root is not needed after the
    // title lookup.
    view = Utils.findRequiredView(view, R.id.cancel, "method 'cancelClick'");
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Uses the constructor's target parameter captured by the listener, not the field, so it
        // still reaches the dialog until the listener is removed in unbind.
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogInfo target = this.target;
    // The first unbind nulls target, so a repeat call is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
