package com.book.bo.weird.talk.ground.utils

import android.app.Activity
import android.view.View

/**
 * Hides the status and navigation bars, immersive and sticky: a swipe shows them for a moment.
 */
@Suppress("DEPRECATION")
fun Activity.hideSysUI() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}
