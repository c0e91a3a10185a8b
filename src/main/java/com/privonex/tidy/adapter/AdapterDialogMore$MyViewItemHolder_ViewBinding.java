/*
 * Binds a dialog row holder's title and divider views from its item view, and sends taps on the
 * hover area to the holder's click method; unbind undoes this once.
 */
package com.privonex.tidy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class AdapterDialogMore$MyViewItemHolder_ViewBinding implements Unbinder {
  private AdapterDialogMore.MyViewItemHolder target;

  private View viewHover;

  public AdapterDialogMore$MyViewItemHolder_ViewBinding(final AdapterDialogMore.MyViewItemHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.hover, "method 'click'");
    viewHover = view;
    // A debouncing listener is used so that rapid repeat taps don't each call click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdapterDialogMore.MyViewItemHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line = null;

    viewHover.setOnClickListener(null);
    viewHover = null;
  }
}
