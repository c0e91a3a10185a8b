/*
 * Wires ViewHolderGallery's fields to the item layout's views and routes clicks on the root view
 * to itemClick; unbind clears them and the listener, and may run only once.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderGallery_ViewBinding implements Unbinder {
  private ViewHolderGallery target;

  private View rootClickView;

  public ViewHolderGallery_ViewBinding(final ViewHolderGallery target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'triangle'", ImageView.class);
    // Kept as a plain View, so no type cast is checked.
    target.keepLayout = Utils.findRequiredView(source, R.id.keepLayout, "field 'keepLayout'");
    // The root view has no field; it is held only to detach its listener later.
    view = Utils.findRequiredView(source, R.id.root, "method 'itemClick'");
    rootClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderGallery target = this.target;
    // Fails on a repeated unbind instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.background = null;
    target.triangle = null;
    target.keepLayout = null;

    // Removing the listener stops the root view from holding the holder.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
