/*
 * Wires ViewHolderGridGallery's handle, image and background fields to the item layout and sends
 * debounced handle clicks to itemClick; unbind clears fields and listener once.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderGridGallery_ViewBinding implements Unbinder {
  private ViewHolderGridGallery target;

  private View handleClickView;

  public ViewHolderGridGallery_ViewBinding(final ViewHolderGridGallery target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the handleView field and the click target, failing if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.handle, "field 'handleView' and method 'itemClick'");
    target.handleView = Utils.castView(view, R.id.handle, "field 'handleView'", RelativeLayout.class);
    handleClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
    // Each lookup also checks the view's type, failing on a mismatch.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolderGridGallery target = this.target;
    // Fails on a repeated unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handleView = null;
    target.imageView = null;
    target.background = null;

    // Detaching the listener drops the handle's reference to the holder.
    handleClickView.setOnClickListener(null);
    handleClickView = null;
  }
}
