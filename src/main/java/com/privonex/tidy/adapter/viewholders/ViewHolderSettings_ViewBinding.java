/*
 * Binds ViewHolderSettings' text field and routes debounced clicks on the hover view to clickhover
 * with the clicked view; unbind clears both once.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderSettings_ViewBinding implements Unbinder {
  private ViewHolderSettings target;

  private View hoverClickView;

  public ViewHolderSettings_ViewBinding(final ViewHolderSettings target, View source) {
    this.target = target;

    View view;
    target.textset = Utils.findRequiredViewAsType(source, R.id.textset, "field 'textset'", TextView.class);
    // The hover view has no field; it is kept only to detach its listener.
    view = Utils.findRequiredView(source, R.id.hover, "method 'clickhover'");
    hoverClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickhover(v);
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderSettings target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textset = null;

    // Removing the listener releases the holder from the view.
    hoverClickView.setOnClickListener(null);
    hoverClickView = null;
  }
}
