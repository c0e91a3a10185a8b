/*
 * Connects FragmentGOGoldScreen's fields and click handlers to the views of an inflated layout and
 * later releases them. The constructor looks up each required view in source, stores it in the
 * fragment's field, and attaches debounced click listeners that call the fragment's handlers.
 * unbind clears every field and listener. Each view with a click handler is also kept here so its
 * listener can be removed on unbind.
 */
package com.privonex.tidy.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class FragmentGOGoldScreen_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the binding as already released.
   */
  private FragmentGOGoldScreen target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View month1View;

  private View month3View;

  private View month6View;

  private View cancelButtonView;

  private View payButtonView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field. The fragment's view fields are usable only after this returns.
   */
  public FragmentGOGoldScreen_ViewBinding(final FragmentGOGoldScreen target, View source) {
    this.target = target;

    View view;
    target.price1TextView = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1TextView'", TextView.class);
    target.price3TextView = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3TextView'", TextView.class);
    target.price6TextView = Utils.findRequiredViewAsType(source, R.id.price6, "field 'price6TextView'", TextView.class);
    target.currentPriceTextView = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Month_1, "field 'Month_1' and method 'Month_1Click'");
    target.Month_1 = view;
    month1View = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Month_1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.Month_3, "field 'Month_3' and method 'Month_3Click'");
    target.Month_3 = view;
    month3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Month_3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.Month_6, "field 'Month_6' and method 'Month_6Click'");
    target.Month_6 = view;
    month6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Month_6Click();
      }
    });
    target.countmonth1 = Utils.findRequiredViewAsType(source, R.id.countmonth1, "field 'countmonth1'", TextView.class);
    target.countmonth3 = Utils.findRequiredViewAsType(source, R.id.countmonth3, "field 'countmonth3'", TextView.class);
    target.countmonth6 = Utils.findRequiredViewAsType(source, R.id.countmonth6, "field 'countmonth6'", TextView.class);
    target.months1 = Utils.findRequiredViewAsType(source, R.id.months1, "field 'months1'", TextView.class);
    target.months3 = Utils.findRequiredViewAsType(source, R.id.months3, "field 'months3'", TextView.class);
    target.months6 = Utils.findRequiredViewAsType(source, R.id.months6, "field 'months6'", TextView.class);
    // The cancel and pay buttons get only a click handler; the fragment has no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'payClick'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.payClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentGOGoldScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment no longer holds views after its view is gone.
    target.price1TextView = null;
    target.price3TextView = null;
    target.price6TextView = null;
    target.currentPriceTextView = null;
    target.Month_1 = null;
    target.Month_3 = null;
    target.Month_6 = null;
    target.countmonth1 = null;
    target.countmonth3 = null;
    target.countmonth6 = null;
    target.months1 = null;
    target.months3 = null;
    target.months6 = null;

    // Listeners are removed through the views stored here, since the fragment's fields were just
    // cleared.
    month1View.setOnClickListener(null);
    month1View = null;
    month3View.setOnClickListener(null);
    month3View = null;
    month6View.setOnClickListener(null);
    month6View = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
