package com.book.bo.weird.talk.ground.ui_ground.activity

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import me.yokeyword.fragmentation.ISupportFragment

/**
 * onSupportVisible runs as the fragment is resumed or shown again, onSupportInvisible as it is
 * paused or hidden; a fragment that start() covers is hidden.
 */
abstract class SupportFragment : Fragment(), ISupportFragment {

    protected lateinit var _mActivity: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = requireActivity()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onSupportVisible()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onSupportInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) {
            if (hidden) onSupportInvisible() else onSupportVisible()
        }
    }

    override fun onSupportVisible() {
    }

    override fun onSupportInvisible() {
    }

    /**
     * Puts toFragment over this one in the same container, on the back stack, with toFragment's
     * own animations.
     */
    open fun start(toFragment: ISupportFragment) {
        val animator = toFragment.onCreateFragmentAnimator()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
            .add(id, toFragment as Fragment)
            .hide(this)
            .addToBackStack(null)
            .commit()
    }

    fun pop() {
        parentFragmentManager.popBackStack()
    }

    fun popChild() {
        childFragmentManager.popBackStack()
    }
}
