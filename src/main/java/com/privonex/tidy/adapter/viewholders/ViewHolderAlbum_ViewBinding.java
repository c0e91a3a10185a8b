/*
 * Wires ViewHolderAlbum's views: the constructor looks up each required view in the item layout,
 * stores it in the holder's fields and routes handle clicks to itemClick; unbind reverses this
 * once.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderAlbum_ViewBinding implements Unbinder {
  private ViewHolderAlbum target;

  private View handleClickView;

  public ViewHolderAlbum_ViewBinding(final ViewHolderAlbum target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.handle, "field 'handleView' and method 'itemClick'");
    target.handleView = Utils.castView(view, R.id.handle, "field 'handleView'", RelativeLayout.class);
    handleClickView = view;
    // The debouncing wrapper filters rapid repeat clicks before calling itemClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.albumNameTextView = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'albumNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderAlbum target = this.target;
    // A second unbind call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handleView = null;
    target.imageView = null;
    target.background = null;
    target.albumNameTextView = null;

    // Detaching the listener drops the view's reference to the holder.
    handleClickView.setOnClickListener(null);
    handleClickView = null;
  }
}
