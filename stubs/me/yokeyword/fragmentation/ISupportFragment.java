package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's ISupportFragment (not served): a fragment that takes the back key
 * first, is told when it becomes visible or invisible, and names the animations it starts with.
 */
public interface ISupportFragment {
    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    FragmentAnimator onCreateFragmentAnimator();
}
