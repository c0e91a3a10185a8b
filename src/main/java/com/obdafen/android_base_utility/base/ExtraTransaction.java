/*
 * Builds a fragment start that uses its own four animation resources in place of the activity's
 * animator. It hands them to the originating fragment's startFragment, so hiding, adding and
 * back-stack handling match BaseFragment.start.
 */
package com.obdafen.android_base_utility.base;

/**
 * A start with its own animations instead of the activity's fragment animator.
 */
public class ExtraTransaction {

    private final BaseFragment from;
    /**
     * All 0 until setCustomAnimations is called; in that case start plays no custom animations.
     */
    private int enter, exit, popEnter, popExit;

    ExtraTransaction(BaseFragment from) {
        this.from = from;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    public void start(BaseFragment fragment) {
        from.startFragment(fragment, enter, exit, popEnter, popExit);
    }
}
