package com.privonex.tidy.fragments.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.privonex.tidy.R;

/**
 * Fills the two views that FragmentTutorial reads in onActivityCreated; titleTextView comes from
 * R.id.title.
 */
public class FragmentTutorial_ViewBinding implements Unbinder {
  private FragmentTutorial target;

  public FragmentTutorial_ViewBinding(FragmentTutorial target, View source) {
    this.target = target;

    target.titleTextView = b_2.a(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.image = b_2.a(source, R.id.image, "field 'image'", ImageView.class);
  }
}
