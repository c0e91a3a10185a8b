/*
 * Wires FragmentPickMedia's views by id. It fills recyclerView and bottomLayout, sends
 * bottomLayout taps to selectClick and back taps to backClick, and unbind undoes all of this and
 * can run only once.
 */
package com.privonex.tidy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class FragmentPickMedia_ViewBinding implements Unbinder {
  private FragmentPickMedia target;

  /**
   * The clicked views are kept so that unbind can remove their listeners later.
   */
  private View bottomLayoutView;

  private View backView;

  @UiThread
  public FragmentPickMedia_ViewBinding(final FragmentPickMedia target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // bottomLayout is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'selectClick'");
    target.bottomLayout = Utils.castView(view, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    bottomLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so selectClick doesn't run twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.selectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    backView = view;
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
    FragmentPickMedia target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomLayout = null;

    // Removing the listeners stops taps from reaching a fragment whose views are already released.
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
