/*
 * Connects the Slider's three @BindView fields to views inside its inflated layout;
 * ButterKnife.bind in Slider.setup creates it. findRequiredViewAsType throws if an id is missing
 * or the view has the wrong type. unbind nulls the fields and throws if it is called a second
 * time.
 */
package com.privonex.tidy.slider;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;
import com.wunderlist.slidinglayer.SlidingLayer;

public class Slider_ViewBinding implements Unbinder {
  private Slider target;

  public Slider_ViewBinding(Slider target, View source) {
    this.target = target;

    target.slidingLayer = Utils.findRequiredViewAsType(source, R.id.slidingLayer1, "field 'slidingLayer'", SlidingLayer.class);
    target.todayBytesTextView = Utils.findRequiredViewAsType(source, R.id.todayBytes, "field 'todayBytesTextView'", TextView.class);
    target.totalBytesTextView = Utils.findRequiredViewAsType(source, R.id.totalBytes, "field 'totalBytesTextView'", TextView.class);
  }

  public void unbind() {
    Slider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingLayer = null;
    target.todayBytesTextView = null;
    target.totalBytesTextView = null;
  }
}
