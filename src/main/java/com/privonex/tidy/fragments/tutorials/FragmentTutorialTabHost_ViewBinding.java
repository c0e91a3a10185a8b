/*
 * Wires the tab host's pager, indicator and title fields to views in its layout and routes skip
 * button taps to skipClick. unbind undoes each of these and may run only once per binding.
 */
package com.privonex.tidy.fragments.tutorials;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

import me.relex.circleindicator.CircleIndicator;

public class FragmentTutorialTabHost_ViewBinding implements Unbinder {
  private FragmentTutorialTabHost target;

  private View viewSkipButton;

  /**
   * Each lookup throws IllegalStateException if the id is missing from the layout or the view has
   * another type, so a layout change surfaces here rather than later.
   */
  public FragmentTutorialTabHost_ViewBinding(FragmentTutorialTabHost target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'skipClick'");
    // Kept so unbind can detach the click listener from the same view.
    viewSkipButton = view;
    // A debouncing listener collapses taps that arrive in quick succession into one, so a double
    // tap does not run skipClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentTutorialTabHost target = this.target;
    // target is nulled on the first call, so a second unbind ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.titleTextView = null;

    viewSkipButton.setOnClickListener(null);
    viewSkipButton = null;
  }
}
