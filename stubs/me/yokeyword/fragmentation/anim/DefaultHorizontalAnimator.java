// Stand-in for me.yokeyword.fragmentation's DefaultHorizontalAnimator (not served): horizontal slides from the platform's own animations.
package me.yokeyword.fragmentation.anim;

/**
 * A started fragment slides in from the left while the one below slides out to the right; a pop
 * plays the same pair again.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        // Pop replays the push slides; the library's animator reverses them on pop.
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
