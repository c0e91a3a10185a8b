/*
 * Binding class generated for FragmentSplashScreen. It fills infoTextView and btnStart, and sends
 * taps on the start view to startClick through a debouncing listener that drops rapid repeat taps.
 * unbind nulls both fields, removes the listener and throws if it is called a second time.
 */
package com.privonex.tidy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdafen.android_base_utility.base.util.Button;
import com.privonex.tidy.R;

public class FragmentSplashScreen_ViewBinding implements Unbinder {
  private FragmentSplashScreen target;

  private View startView;

  @UiThread
  public FragmentSplashScreen_ViewBinding(final FragmentSplashScreen target, View source) {
    this.target = target;

    View view;
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.titleButton, "field 'infoTextView'", TextView.class);
    // The start view is both the btnStart field and the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.start, "field 'btnStart' and method 'startClick'");
    target.btnStart = Utils.castView(view, R.id.start, "field 'btnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.startClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSplashScreen target = this.target;
    // target is set to null on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTextView = null;
    target.btnStart = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
