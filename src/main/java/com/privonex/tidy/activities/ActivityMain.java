package com.privonex.tidy.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.obdafen.android_base_utility.base.BaseFragmentActivity;
import com.privonex.tidy.R;
import com.privonex.tidy.billing.BillingManager;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.fragments.tutorials.FragmentTutorialTabHost;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.user.UserManager;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

public class ActivityMain extends BaseFragmentActivity {

  private AppPreferences preferences;
  private boolean backPressed = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public int getLoadingLayoutId() {
    return R.layout.loading_view;
  }

  @Override
  public void handleBackPressed() {
    // Only the cleaning screen needs a double back press to exit; any other top fragment pops,
    // or leaves the app when nothing is under it.
    if (getTopFragment() instanceof FragmentMediaCleaning) {
      exitOnDoubleBack();
    } else {
      pop();
    }
  }

  // A second back press within two seconds closes the activity
  public void exitOnDoubleBack() {
    if (backPressed) {
      ActivityCompat.finishAfterTransition(this);
    } else {
      // The flag is reset 2000 ms later on the looper of the thread that made the Handler.
      backPressed = true;
      Toast.makeText(this, R.string.back_more_time, Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          backPressed = false;
        }
      }, 2000);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // preferences must exist before the root fragment is chosen below.
    preferences = new AppPreferences();

    UserManager.getInstance().loadUser(getApplicationContext(), null);

    BillingManager.getInstance().connect(activity);

    setFragmentAnimator(new DefaultHorizontalAnimator());

    // The tutorial host is shown while preferences ask for the intro video; otherwise the cleaning
    // screen becomes the root.
    loadRootFragment(R.id.contentPanel, preferences.shouldShowIntroVideo(getApplicationContext()) ?
        FragmentTutorialTabHost.newInstance(false) :
        FragmentMediaCleaning.newInstance(), false, false);
  }
}
