/*
 * Base fragment for the Fragmentation stack that inflates its layout from getLayoutId, runs
 * onInitView once per instance and runs lazyInit once, the first time the fragment is both resumed
 * and visible. Visibility is tracked from onSupportVisible, onSupportInvisible, onHiddenChanged
 * and, before any of those, from isHidden in onResume, and each of them calls judgeLazyInit. Back
 * presses and start calls are passed up to parent fragments, and screen adaptation follows the
 * same orientation rule as StartsActivity.
 */
package com.book.bo.weird.talk.ground.ui_ground.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.book.bo.weird.talk.R
import com.book.bo.weird.talk.ground.bo_context.BoContext
import com.book.bo.weird.talk.ground.ui_ground.activity.StartsActivity
import com.book.bo.weird.talk.ground.ui_ground.activity.SupportFragment
import com.book.bo.weird.talk.ground.utils.hideSysUI

import me.jessyan.autosize.internal.CustomAdapt
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 *   (1)please use abstract getLayoutId;
 *   (2)use onInitView() to init view and data,
 *   (3)use lazyInit() if need support lazy load
 */
abstract class BoFragment : SupportFragment(), CustomAdapt {
    /**
     * SupportVisible：fragment被添加、展示或者从上层返回时回调
     * Invisible：fragment被隐藏或者退栈或者跳转到子fragment时回调
     * onSupportVisible后isVisible=true，onSupportInvisible后isVisible=false
     */
    private var isCallUserVisibleHint = false

    /**
     * 是否对用户可见
     */
    private var isVisibleToUser = false

    /**
     * 是否已经执行过初始化了
     */
    protected var isLoaded = false

    /**
     * 是否执行过onResume
     */
    protected var isCallResume = false
    /**
     * Guards onInitView so it runs only for the first created view; this class never resets it, so
     * a recreated view does not get onInitView again.
     */
    protected open var isInitView = false

    /**
     * While true, back presses follow the stack rules below; it turns false once a press at the
     * bottom of the root stack is handed to the activity, after which every press is delegated and
     * reported as true.
     */
    protected var mSuperBackPressedSupport = true

    /**
     * 布局资源id
     */
    abstract fun getLayoutId(): Int


    /**
     * on view created
     * 获取初始化数据
     */
    protected open fun onInitView(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * Final so every subclass gets its view from getLayoutId; passing false leaves attaching the
     * view to the fragment manager.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root consumes touches, so taps on empty areas do not fall through to a
        // fragment shown beneath.
        view.isClickable = true
        if (!isInitView) {
            onInitView(view, savedInstanceState);
            isInitView = true;
        }
    }


    /**
     * Pops the child stack when it holds more than one entry and returns true; otherwise an
     * ISupportFragment parent decides and its result is returned, or else StartsActivity or pop()
     * handles it. Example: root stack of 1 and no such parent, so the activity handles the press,
     * the flag becomes false and false is returned; later presses return true.
     */
    override fun onBackPressedSupport(): Boolean {
        val childFG = childFragmentManager
        val root = _mActivity.supportFragmentManager
        val rootTopCount = root.backStackEntryCount
        val childTopCount = childFG.backStackEntryCount
        if (mSuperBackPressedSupport) {
            if (childTopCount > 1) {
                popChild()
            } else if (rootTopCount > 1) {
                val parent = parentFragment
                if (parent is ISupportFragment) {
                    return parent.onBackPressedSupport()
                } else {
                    if (_mActivity is StartsActivity) (_mActivity as StartsActivity).onBackPressedSupport()
                    else pop()
                }
            } else {
                val parent = parentFragment
                if (parent is ISupportFragment) {
                    return parent.onBackPressedSupport()
                } else {
                    if (_mActivity is StartsActivity) (_mActivity as StartsActivity).onBackPressedSupport()
                    else pop()
                    mSuperBackPressedSupport = false
                }
            }
        } else {
            val parent = parentFragment
            if (parent is ISupportFragment) {
                return parent.onBackPressedSupport()
            } else {
                if (_mActivity is StartsActivity) (_mActivity as StartsActivity).onBackPressedSupport()
                else pop()
            }
            return true
        }
        return mSuperBackPressedSupport
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        judgeLazyInit()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        isVisibleToUser = true
        isCallUserVisibleHint = true
        judgeLazyInit()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isVisibleToUser = false
        isCallUserVisibleHint = true
        judgeLazyInit()
    }

    override fun onResume() {
        super.onResume()
        hideSysUI()
        isCallResume = true

        //Fragment应该更新的用户可见的状态
        if (!isCallUserVisibleHint) {
            isVisibleToUser = !isHidden
        }
        judgeLazyInit()
    }

    private fun hideSysUI() {
        _mActivity.hideSysUI()
    }

    /**
     * 校验是否执行初始化
     */
    private fun judgeLazyInit() {
        // All three must hold: a fragment that is visible but not resumed, or resumed but hidden,
        // waits, and isLoaded blocks a second call.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyInit()
            isLoaded = true
        }
    }

    /**
     * fragment will auto run if  Fragment visible to user first time
     * fragment可见的第一次时，会自动调用，保存至isLoaded解决重复调用问题
     */
    protected open fun lazyInit() {
    }

    override fun isBaseOnWidth(): Boolean =
        resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT

    override fun getSizeInDp(): Float =
        (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            BoContext.getContext().resources.getInteger(R.integer.g_base_screen_height) else
            BoContext.getContext().resources.getInteger(R.integer.g_base_screen_width)) * 1f

    /**
     * Recurses through BoFragment parents, so the new fragment is started from the outermost
     * BoFragment ancestor.
     */
    override fun start(toFragment: ISupportFragment) {
        val parent = parentFragment
        if (parent is BoFragment)
            parent.start(toFragment)
        else super.start(toFragment)
    }
}
