/*
 * Binds DialogInfoActions to its layout: it fills three text views, two library Button fields and
 * the top image, and sends taps on the yes and cancel views to doneClick and cancelClick. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind clears all of this
 * once and throws if called again.
 */
package com.privonex.tidy.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdafen.android_base_utility.base.util.Button;
import com.privonex.tidy.R;

public class DialogInfoActions_ViewBinding implements Unbinder {
  private DialogInfoActions target;

  private View yesView;

  private View cancelView;

  public DialogInfoActions_ViewBinding(DialogInfoActions target, View view) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTextView'", TextView.class);
    target.doneTitleTextView = Utils.findRequiredViewAsType(view, R.id.doneTitle, "field 'doneTitleTextView'", TextView.class);
    target.cancelTitleTextView = Utils.findRequiredViewAsType(view, R.id.cancelTitle, "field 'cancelTitleTextView'", TextView.class);
    // One lookup serves both the yesButton field and the click source, so the message names both
    // the field and the method.
    View yesButtonView = Utils.findRequiredView(view, R.id.yes, "field 'yesButton' and method 'doneClick'");
    // castView throws if the view at R.id.yes is not the library Button type that the dialog
    // declares.
    target.yesButton = Utils.castView(yesButtonView, R.id.yes, "field 'yesButton'", Button.class);
    yesView = yesButtonView;
    // Rapid repeat taps are filtered, so doneClick and its dismiss run once per burst.
    yesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doneClick();
      }
    });
    View cancelButtonView = Utils.findRequiredView(view, R.id.cancel, "field 'cancelButton' and method 'cancelClick'");
    target.cancelButton = Utils.castView(cancelButtonView, R.id.cancel, "field 'cancelButton'", Button.class);
    cancelView = cancelButtonView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelClick();
      }
    });
    // imgTop is required even when the dialog later hides it, so the layout must always contain
    // R.id.imgTop.
    target.imgTop = Utils.findRequiredViewAsType(view, R.id.imgTop, "field 'imgTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogInfoActions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.doneTitleTextView = null;
    target.cancelTitleTextView = null;
    target.yesButton = null;
    target.cancelButton = null;
    target.imgTop = null;

    // Clearing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reach it.
    yesView.setOnClickListener(null);
    yesView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
