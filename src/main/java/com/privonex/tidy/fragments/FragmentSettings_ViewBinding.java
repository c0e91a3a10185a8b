/*
 * Binding class generated for FragmentSettings. It fills recyclerView from the source view, and
 * unbind nulls the field, removes the click listener and refuses to run a second time.
 */
package com.privonex.tidy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

/**
 * Binds FragmentSettings' list and sends back-button clicks to backClick.
 */
public class FragmentSettings_ViewBinding implements Unbinder {
  private FragmentSettings target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View backButtonView;

  @UiThread
  public FragmentSettings_ViewBinding(final FragmentSettings target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    backButtonView = view;
    // The debouncing listener drops rapid repeat taps, so backClick is not called twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
