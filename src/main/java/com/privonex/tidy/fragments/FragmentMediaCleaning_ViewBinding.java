/*
 * Connects FragmentMediaCleaning's view fields and click handlers to an inflated layout and
 * releases them on unbind. The constructor resolves each required id in source, assigning custom
 * views such as the swipe stack, slider and tutorial view by type. It attaches debounced listeners
 * that forward to the fragment's filter, share, undo, settings and organize handlers. unbind nulls
 * every field and removes every listener it attached, and a second call throws.
 */
package com.privonex.tidy.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdafen.android_base_utility.base.util.Button;
import com.privonex.swipedismiss.ui.TinderStackLayout;
import com.privonex.tidy.R;
import com.privonex.tidy.keep_drop_views.KeepDropView;
import com.privonex.tidy.media_info.InfoMediaView;
import com.privonex.tidy.slider.Slider;
import com.privonex.tidy.tutorial.TutorialView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FragmentMediaCleaning_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value means the bindings were already cleared.
   */
  private FragmentMediaCleaning target;

  /**
   * Views with click handlers, kept so unbind can detach their listeners.
   */
  private View filterButtonView;

  private View shareButtonView;

  private View undoButtonView;

  private View tidyLogoView;

  private View organizeButtonView;

  public FragmentMediaCleaning_ViewBinding(final FragmentMediaCleaning target, View source) {
    this.target = target;

    // Each findRequiredViewAsType fails with an exception naming the field if the id is absent or
    // the view is not of the given class. Layout changes must keep these ids and types.
    target.tinderStackLayout = Utils.findRequiredViewAsType(source, R.id.tinderStack, "field 'tinderStackLayout'", TinderStackLayout.class);
    target.galleryRecycleView = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'galleryRecycleView'", RecyclerView.class);
    target.keepDropView = Utils.findRequiredViewAsType(source, R.id.keepDropView, "field 'keepDropView'", KeepDropView.class);
    // filterButton and shareButton are stored as plain View, so any widget under these ids works
    // for both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.filterButton, "field 'filterButton' and method 'filterClick'");
    target.filterButton = view;
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.filterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareClick'");
    target.shareButton = view;
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareClick();
      }
    });
    target.swipeBottomLayout = Utils.findRequiredViewAsType(source, R.id.swipeBottomLayout, "field 'swipeBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.undoButton, "field 'undoButton' and method 'undoClick'");
    // The undo view is looked up once, then cast to the base utility Button for the field, while
    // the uncast view gets the listener. A view of another class fails at this cast.
    target.undoButton = Utils.castView(view, R.id.undoButton, "field 'undoButton'", Button.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.undoClick();
      }
    });
    target.undoIcon = Utils.findRequiredViewAsType(source, R.id.undoIcon, "field 'undoIcon'", ImageView.class);
    target.expandable_layout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandable_layout'", ExpandableLayout.class);
    target.topGalleryLayout = Utils.findRequiredViewAsType(source, R.id.topGalleryLayout, "field 'topGalleryLayout'", RelativeLayout.class);
    target.noMediaText = Utils.findRequiredViewAsType(source, R.id.noMediaText, "field 'noMediaText'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
    target.infoMediaView = Utils.findRequiredViewAsType(source, R.id.infoMediaView, "field 'infoMediaView'", InfoMediaView.class);
    target.organiseImage = Utils.findRequiredViewAsType(source, R.id.organiseImage, "field 'organiseImage'", ImageView.class);
    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorialView, "field 'tutorialView'", TutorialView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // content is taken as a plain View, so any widget type is accepted under that id.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // The versionText field is bound to the id v.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.v, "field 'versionText'", TextView.class);
    // tidyLogo and organizeButton have no fields. Tapping the logo calls settingsScreen.
    view = Utils.findRequiredView(source, R.id.tidyLogo, "method 'settingsScreen'");
    tidyLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settingsScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.organizeButton, "method 'organizeClick'");
    organizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.organizeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMediaCleaning target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor. A new binding needs its matching reset here, or
    // the fragment keeps a view reference after unbind.
    target.tinderStackLayout = null;
    target.galleryRecycleView = null;
    target.keepDropView = null;
    target.filterButton = null;
    target.shareButton = null;
    target.swipeBottomLayout = null;
    target.undoButton = null;
    target.undoIcon = null;
    target.expandable_layout = null;
    target.topGalleryLayout = null;
    target.noMediaText = null;
    target.slider = null;
    target.infoMediaView = null;
    target.organiseImage = null;
    target.tutorialView = null;
    target.logo = null;
    target.content = null;
    target.versionText = null;

    // Listeners are cleared through the views stored here rather than the fragment's fields. Those
    // fields are already null by this point, and two of the handled views never had a field.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    tidyLogoView.setOnClickListener(null);
    tidyLogoView = null;
    organizeButtonView.setOnClickListener(null);
    organizeButtonView = null;
  }
}
