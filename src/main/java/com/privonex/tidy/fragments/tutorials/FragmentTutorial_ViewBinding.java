/*
 * Wires a tutorial page's title and image fields to views in its layout by id and clears them on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.privonex.tidy.fragments.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class FragmentTutorial_ViewBinding implements Unbinder {
  private FragmentTutorial target;

  /**
   * Either lookup throws IllegalStateException if its id is missing or the view has the wrong
   * type.
   */
  public FragmentTutorial_ViewBinding(FragmentTutorial target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentTutorial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.image = null;
  }
}
