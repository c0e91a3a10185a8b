/*
 * Hosts the BaseFragment stack. onCreate inflates the layout and the optional overlay, and the
 * activity keeps the FragmentAnimator that BaseFragment.start reads. loadRootFragment places the
 * first fragment, and the back key goes through handleBackPressed to pop. Fragments started later
 * are added on top by the fragments themselves, so the activity knows the stack only by counting
 * its manager's fragments.
 */
package com.obdafen.android_base_utility.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that shows getLayoutId() and keeps a stack of BaseFragments in one container of it.
 * The getLoadingLayoutId() layout, if any, lies over the whole content and starts GONE.
 * Fragment transactions are committed, not executed at once: they run on the main looper.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Activity activity;
    protected View loadingView;
    /**
     * Package-private so that BaseFragment.start can read it. While it is null, the default,
     * starts and animated root loads play no custom animations.
     */
    FragmentAnimator fragmentAnimator;

    public abstract int getLayoutId();

    /**
     * 0 means no loading overlay.
     */
    public int getLoadingLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        if (getLoadingLayoutId() != 0) {
            // android.R.id.content is the frame that setContentView filled. Adding the overlay
            // after the content makes it the last child, drawn on top.
            ViewGroup content = findViewById(android.R.id.content);
            // The content frame is passed as parent only so the overlay's layout params are built
            // for it; the next addView attaches it.
            loadingView = getLayoutInflater().inflate(getLoadingLayoutId(), content, false);
            loadingView.setVisibility(View.GONE);
            content.addView(loadingView);
        }
    }

    /**
     * The animations of start/openFragment (and of loadRootFragment with allowAnim).
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /**
     * Replaces whatever the container holds with fragment. With addToBackStack the root itself
     * can be popped; with allowAnim the fragment animator's enter animation is played.
     */
    public void loadRootFragment(int containerId, BaseFragment fragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (allowAnim && fragmentAnimator != null) {
            transaction.setCustomAnimations(fragmentAnimator.getEnter(), fragmentAnimator.getExit(),
                    fragmentAnimator.getPopEnter(), fragmentAnimator.getPopExit());
        }
        // replace removes every fragment currently in containerId, including a stack left by
        // earlier starts.
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            // Without this the root is not on the back stack, so popBackStack cannot take it off.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The BaseFragment added last to this activity's fragment manager, or null.
     */
    public BaseFragment getTopFragment() {
        return BaseFragment.topOf(getSupportFragmentManager());
    }

    /**
     * Pops the top fragment when there is more than one, otherwise finishes: with nothing under
     * the top screen, back leaves the app.
     */
    public void pop() {
        // Only fragments added directly to the activity's manager are counted, not child fragments
        // of a BaseFragment.
        int count = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                count++;
            }
        }
        // Example: a root loaded without back stack plus one started fragment gives count 2, so
        // the started fragment is popped and the root shows again. With only the root, count is 1
        // and the activity finishes.
        if (count > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never reaches the default back-stack handling
        // or finish except through pop.
        handleBackPressed();
    }

    /**
     * Back press: pop.
     */
    public void handleBackPressed() {
        // Overriding this changes what back does; pop is the default.
        pop();
    }
}
