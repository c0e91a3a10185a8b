// Stand-in for me.yokeyword.fragmentation's FragmentAnimator (not served): the four animation resource ids of a fragment transaction.
package me.yokeyword.fragmentation.anim;

/**
 * Holds the enter, exit, pop-enter and pop-exit animation resource ids that BaseFragmentActivity
 * hands to FragmentTransaction.setCustomAnimations. 0 means no animation.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
