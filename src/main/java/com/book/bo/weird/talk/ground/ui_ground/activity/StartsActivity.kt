/*
 * Base activity that stops text from following the system font size and rescales screen density
 * through AutoSizeCompat. Resources are corrected on each getResources call, on configuration
 * changes and in onCreate, and the CustomAdapt methods pick the design size: height in portrait,
 * width otherwise. System UI is hidden again on each resume.
 */
package com.book.bo.weird.talk.ground.ui_ground.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager

import com.book.bo.weird.talk.R
import com.book.bo.weird.talk.ground.bo_context.BoContext
import com.book.bo.weird.talk.ground.utils.hideSysUI

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

open class StartsActivity : SupportActivity(), CustomAdapt {

    private fun hideSysUIs() {
        this.hideSysUI()
    }

    /**
     * Any font scale other than 1 is overwritten on the shared resources, so a system setting of
     * 1.3 still lays text out at 1.0; density conversion runs only when called on the main thread.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1f) {//非默认值
            val newConfig = Configuration()
            newConfig.fontScale = 1f
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }

        return resources
    }

    override fun isBaseOnWidth(): Boolean {
        return resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Both design sizes come from integer resources read through BoContext, converted to Float by
     * multiplying by 1f.
     */
    override fun getSizeInDp(): Float {
        return (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) BoContext.getContext()
            .resources.getInteger(R.integer.g_base_screen_height) else BoContext.getContext()
            .resources.getInteger(R.integer.g_base_screen_width)) * 1f
    }

    /**
     * The font scale is reset before super so the new configuration is handled at 1.0, then global
     * density is converted again for the new size or orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {//非默认值
            newConfig.fontScale = 1f
        }
        super.onConfigurationChanged(newConfig)
        // 重新适配全局屏幕密度
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
    }

    override fun onResume() {
        super.onResume()
        hideSysUIs()
    }

}
