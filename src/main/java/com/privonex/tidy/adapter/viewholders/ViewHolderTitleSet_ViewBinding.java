/*
 * Fills ViewHolderTitleSet's heading text view from the item layout; unbind clears it once, and no
 * click handling is wired.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderTitleSet_ViewBinding implements Unbinder {
  private ViewHolderTitleSet target;

  public ViewHolderTitleSet_ViewBinding(ViewHolderTitleSet target, View source) {
    this.target = target;

    // Throws if the layout lacks a TextView with this id.
    target.titleset = Utils.findRequiredViewAsType(source, R.id.titleset, "field 'titleset'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderTitleSet target = this.target;
    // Repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleset = null;
  }
}
