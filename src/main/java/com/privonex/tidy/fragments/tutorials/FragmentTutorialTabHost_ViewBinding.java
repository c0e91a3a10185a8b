package com.privonex.tidy.fragments.tutorials;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.privonex.tidy.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Fills the three views of FragmentTutorialTabHost from the inflated layout and forwards the
 * button click to skipClick.
 */
public class FragmentTutorialTabHost_ViewBinding implements Unbinder {
  private FragmentTutorialTabHost target;

  private View viewSkipButton;

  public FragmentTutorialTabHost_ViewBinding(FragmentTutorialTabHost target, View source) {
    this.target = target;

    View view;
    target.viewPager = b_2.a(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = b_2.a(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The field named titleTextView is read from R.id.title.
    target.titleTextView = b_2.a(source, R.id.title, "field 'titleTextView'", TextView.class);
    // The clicked view is kept in viewSkipButton.
    view = b_2.a(source, R.id.skipButton, "method 'skipClick'");
    viewSkipButton = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.skipClick();
      }
    });
  }
}
