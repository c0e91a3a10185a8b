/*
 * Binds DialogIntroVideo to its layout: it fills the video view, the container and the progress
 * view, and sends taps on the skip view to skipClick. unbind clears these once and throws on a
 * repeat call.
 */
package com.privonex.tidy.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class DialogIntroVideo_ViewBinding implements Unbinder {
  private DialogIntroVideo target;

  private View skipView;

  public DialogIntroVideo_ViewBinding(DialogIntroVideo target, View view) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(view, R.id.introVideoView, "field 'videoView'", VideoView.class);
    target.home_container = Utils.findRequiredViewAsType(view, R.id.home_container, "field 'home_container'", RelativeLayout.class);
    // The progress view is looked up as a plain View, so any view type at R.id.progress is
    // accepted.
    target.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    // The view parameter is reused for the skip view once the other lookups are done.
    view = Utils.findRequiredView(view, R.id.skip, "method 'skipClick'");
    skipView = view;
    skipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.skipClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogIntroVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.home_container = null;
    target.progress = null;

    // Removing the click listener stops skip taps from reaching a dialog whose fields are already
    // cleared.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
