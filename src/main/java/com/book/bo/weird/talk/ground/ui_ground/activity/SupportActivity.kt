package com.book.bo.weird.talk.ground.ui_ground.activity

import androidx.fragment.app.FragmentActivity

import me.yokeyword.fragmentation.ISupportFragment

/**
 * The back key goes first to the top fragment; only when that one does not take it does the
 * activity's onBackPressedSupport run.
 */
open class SupportActivity : FragmentActivity() {

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val top = supportFragmentManager.fragments.lastOrNull { it is ISupportFragment && it.isAdded && !it.isHidden }
        if (top == null || !(top as ISupportFragment).onBackPressedSupport()) {
            onBackPressedSupport()
        }
    }

    /**
     * Pops the top fragment while another stays beneath it, else finishes.
     */
    open fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
