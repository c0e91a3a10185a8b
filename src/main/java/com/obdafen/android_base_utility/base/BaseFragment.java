/*
 * Gives each screen fragment one-time setup hooks and stack-style navigation inside its activity's
 * fragment container. onAttach keeps the activity and onCreateView builds the content plus an
 * optional overlay. The flags viewsReady and dataLoaded turn repeated lifecycle calls into single
 * hook calls. Every start path ends in startFragment, which hides the top fragment and adds the
 * new one on the back stack; a pop reverses that. When a fragment started with startForResult is
 * removed, its onDestroyView hands the setResult values to the fragment that started it.
 */
package com.obdafen.android_base_utility.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A screen of a BaseFragmentActivity. Hooks, in order: onViewCreated binds the views
 * (ButterKnife), onActivityCreated, then on the first onStart after each view creation
 * initViews and onViewsReady, then each time the fragment becomes the visible top one (resumed
 * and not hidden) loadData (the first time only) and onSupportVisible.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The view returned by onCreateView: the wrapping FrameLayout when there is a loading layout,
     * otherwise the inflated content. hideSoftInput falls back to it for a window token.
     */
    protected View rootView;
    /**
     * Null unless getLoadingLayoutId() is non-zero. It starts GONE and is the frame's last child,
     * so once made VISIBLE it is drawn over the content.
     */
    protected View loadingView;
    /**
     * Set only when the context attached to is a FragmentActivity. While it is null, start plays
     * no animations and hideSoftInput does nothing.
     */
    protected FragmentActivity activity;

    private Unbinder unbinder;
    /**
     * The bundle from onActivityCreated, passed later to initViews, onViewsReady and loadData; it
     * is null on a first creation.
     */
    private Bundle savedState;
    /**
     * Cleared in onViewCreated and set by the first onStart after it, so each new view gets
     * initViews and onViewsReady exactly once.
     */
    private boolean viewsReady;
    /**
     * Never cleared, unlike viewsReady, so loadData runs once per fragment instance even when its
     * view is rebuilt.
     */
    private boolean dataLoaded;
    /**
     * Stays RESULT_CANCELED unless setResult is called before the fragment is popped.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    public abstract int getLayoutId();

    /**
     * 0 means no loading overlay.
     */
    public int getLoadingLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    /**
     * With a loading layout, the content and the loading overlay (GONE) share a FrameLayout, which
     * is then rootView; without one, rootView is the content layout itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the content is either returned as is or added to the frame
        // below, never attached to container here.
        View content = inflater.inflate(getLayoutId(), container, false);
        if (getLoadingLayoutId() != 0) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(content);
            // Inflated with the frame as parent so its layout attributes become FrameLayout
            // params, then added by hand.
            loadingView = inflater.inflate(getLoadingLayoutId(), frame, false);
            loadingView.setVisibility(View.GONE);
            frame.addView(loadingView);
            rootView = frame;
        } else {
            // Reset on every view creation so that loadingView always belongs to the current
            // rootView.
            loadingView = null;
            rootView = content;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after onCreateView has returned lets ButterKnife find the annotated views
        // anywhere in rootView; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        viewsReady = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first onStart after onViewCreated passes. Later starts of the same view, such
        // as when the activity returns from the background, skip initViews.
        if (!viewsReady) {
            viewsReady = true;
            initViews(savedState);
            onViewsReady(savedState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments under the stack are resumed along with the activity; this check keeps
        // onSupportVisible for the shown fragment only.
        if (!isHidden()) {
            dispatchSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not change the resumed state, so a pop that reveals this fragment is
        // caught here. While the activity is paused, isResumed is false and onResume makes the
        // call later.
        if (!hidden && isResumed()) {
            dispatchSupportVisible();
        }
    }

    private void dispatchSupportVisible() {
        // The flag is set before loadData runs, so a loadData that throws is not retried on the
        // next dispatch.
        if (!dataLoaded) {
            dataLoaded = true;
            loadData(savedState);
        }
        onSupportVisible();
    }

    /**
     * When this fragment was started for a result and is now popped, the caller gets
     * onFragmentResult with what setResult gave (RESULT_CANCELED and null by default), before the
     * caller is shown again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when no binding happened for this view. Clearing it keeps a second
        // onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // isRemoving is false when only the view is torn down and the fragment is kept, so a
        // result is sent only on a real removal such as a pop.
        if (isRemoving() && getTargetFragment() instanceof BaseFragment) {
            BaseFragment caller = (BaseFragment) getTargetFragment();
            int requestCode = getTargetRequestCode();
            // The target is cleared before the callback, so the result is delivered once and the
            // popped fragment no longer refers to its caller.
            setTargetFragment(null, 0);
            caller.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /**
     * Runs once per view, after onActivityCreated (from the first onStart).
     */
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Runs right after initViews.
     */
    public void onViewsReady(Bundle savedInstanceState) {
    }

    /**
     * Runs once per fragment, the first time it becomes visible, just before onSupportVisible.
     */
    public void loadData(Bundle savedInstanceState) {
    }

    /**
     * Runs each time this fragment becomes the visible one: when it is first resumed, when the
     * fragment above it pops, and when the activity comes back to the front.
     */
    public void onSupportVisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Hides the current top fragment of this fragment's manager and adds fragment on top of it, in
     * this fragment's container, on the back stack, with the activity's fragment animator.
     */
    public void start(BaseFragment fragment) {
        // The animator is read on each call, so a setFragmentAnimator made after this fragment was
        // shown still applies to later starts.
        FragmentAnimator animator = activity instanceof BaseFragmentActivity ? ((BaseFragmentActivity) activity).fragmentAnimator : null;
        if (animator != null) {
            startFragment(fragment, animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        } else {
            // Zero for all four means no custom animation.
            startFragment(fragment, 0, 0, 0, 0);
        }
    }

    /**
     * Same as start.
     */
    public void openFragment(BaseFragment fragment) {
        start(fragment);
    }

    /**
     * Like start; when fragment pops, this one gets onFragmentResult(requestCode, ...).
     */
    public void startForResult(BaseFragment fragment, int requestCode) {
        fragment.setTargetFragment(this, requestCode);
        start(fragment);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /**
     * Package-private so that ExtraTransaction can pass its own animations.
     */
    void startFragment(BaseFragment fragment, int enter, int exit, int popEnter, int popExit) {
        // The manager this fragment was added to, so the new fragment joins the same stack and the
        // same container (getId()) as this one.
        FragmentManager manager = getFragmentManager();
        BaseFragment top = topOf(manager);
        // Both the tag and the back-stack name are the class name, so two open instances of one
        // class share a tag.
        String tag = fragment.getClass().getName();
        // The hide goes first, so a pop removes the started fragment before showing this one.
        manager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .hide(top != null ? top : this)
                .add(getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * The last BaseFragment added to the manager (the top one), or null.
     */
    static BaseFragment topOf(FragmentManager manager) {
        BaseFragment top = null;
        // A later match overwrites an earlier one; entries that are not BaseFragments never become
        // top, and an empty manager gives null.
        for (Fragment added : manager.getFragments()) {
            if (added instanceof BaseFragment) {
                top = (BaseFragment) added;
            }
        }
        return top;
    }

    /**
     * The result the caller of startForResult gets when this fragment pops.
     */
    public void setResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /**
     * Pops the top fragment of this fragment's manager (this one, when it is on top).
     */
    public void pop() {
        // getFragmentManager is null once the fragment is detached, and then nothing happens.
        // popBackStack is asynchronous, so the fragment is still present when pop returns.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * close, closeScreen and goBack all do the same as pop.
     */
    public void close() {
        pop();
    }

    public void closeScreen() {
        pop();
    }

    public void goBack() {
        pop();
    }

    public void hideSoftInput() {
        if (activity == null) {
            return;
        }
        // The focused view, or else rootView, only supplies the window token that
        // hideSoftInputFromWindow needs.
        View focus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : rootView;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was shown.
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
