/*
 * Binds KeepDropView's annotated fields and click methods to views in the inflated layout: the
 * constructor looks up each required view by id, assigns it to the target's field and attaches
 * debouncing click listeners that call click and clickAdd. unbind reverses this by nulling the
 * fields and detaching both listeners; a second unbind throws IllegalStateException.
 */
package com.privonex.tidy.keep_drop_views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class KeepDropView_ViewBinding implements Unbinder {
  private KeepDropView target;

  /**
   * These two are kept only so unbind can remove the click listeners.
   */
  private View viewKeepViewOrganise;

  private View viewPlus;

  public KeepDropView_ViewBinding(final KeepDropView target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.keepView = Utils.findRequiredView(source, R.id.keepView, "field 'keepView'");
    target.organiseView = Utils.findRequiredView(source, R.id.organiseView, "field 'organiseView'");
    view = Utils.findRequiredView(source, R.id.keepViewOrganise, "field 'keepViewOrganise' and method 'click'");
    target.keepViewOrganise = view;
    viewKeepViewOrganise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.dropView = Utils.findRequiredView(source, R.id.dropView, "field 'dropView'");
    target.imageGif = Utils.findRequiredViewAsType(source, R.id.imageGif, "field 'imageGif'", ImageView.class);
    target.foldersRecyclerView = Utils.findRequiredViewAsType(source, R.id.foldersRecyclerView, "field 'foldersRecyclerView'", RecyclerView.class);
    target.listLayout = Utils.findRequiredView(source, R.id.listLayout, "field 'listLayout'");
    // The plus view has no field, only the click method.
    view = Utils.findRequiredView(source, R.id.plus, "method 'clickAdd'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    KeepDropView target = this.target;
    // The target is cleared before the fields, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keepView = null;
    target.organiseView = null;
    target.keepViewOrganise = null;
    target.dropView = null;
    target.imageGif = null;
    target.foldersRecyclerView = null;
    target.listLayout = null;

    viewKeepViewOrganise.setOnClickListener(null);
    viewKeepViewOrganise = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
