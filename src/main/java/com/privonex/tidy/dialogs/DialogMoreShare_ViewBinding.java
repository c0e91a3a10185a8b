/*
 * Binds DialogMoreShare to its layout by filling recyclerView and sending taps on the root view to
 * clickDialog. unbind clears both once and throws on a repeat call.
 */
package com.privonex.tidy.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class DialogMoreShare_ViewBinding implements Unbinder {
  private DialogMoreShare target;

  private View rootView;

  public DialogMoreShare_ViewBinding(DialogMoreShare target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only the root view is kept, because it is the one clickable view this binding wires.
    rootView = Utils.findRequiredView(view, R.id.root, "method 'clickDialog'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DialogMoreShare target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
