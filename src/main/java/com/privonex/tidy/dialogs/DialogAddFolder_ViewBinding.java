/*
 * Connects DialogAddFolder to its inflated layout: it stores the edit field into the dialog and
 * sends taps on the create view to createButton. unbind undoes both and may run only once.
 */
package com.privonex.tidy.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class DialogAddFolder_ViewBinding implements Unbinder {
  private DialogAddFolder target;

  private View createView;

  public DialogAddFolder_ViewBinding(DialogAddFolder target, View view) {
    this.target = target;

    // Throws if R.id.edit is missing or is not an EditText; the quoted text names the field in
    // that error.
    target.editText = Utils.findRequiredViewAsType(view, R.id.edit, "field 'editText'", EditText.class);
    createView = Utils.findRequiredView(view, R.id.create, "method 'createButton'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // createButton once.
    createView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createButton();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAddFolder target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    createView.setOnClickListener(null);
    createView = null;
  }
}
