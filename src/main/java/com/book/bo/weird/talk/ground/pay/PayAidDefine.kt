/*
 * Declares the contract for a payment helper: it is set up with an activity, starts a payment from
 * a PayParam, loads payment channels handed back as type N or as an error code and message,
 * queries past orders and holds a result listener.
 */
package com.book.bo.weird.talk.ground.pay

import android.app.Activity
import android.content.Context

import com.book.bo.weird.talk.ground.bo_shape.deal_param.PayParam

interface PayAidDefine<N> {
    /**
     * 初始化
     */
    fun init(activity: Activity)

    /**
     * 拉起支付
     */
    fun toPay(mContext: Context, mParam: PayParam)

    /**
     * @param mISuccess 成功返回
     */
    fun getPayListChanel(mParam: PayParam, mISuccess: (N) -> Unit, mIError: (Int, String) -> Unit)

    /**
     * 查询历史订单
     */
    fun queryHistoryOrder(activity: Activity,ignoredConsumed:Boolean)

    /**
     * 设置支付状态改变监听
     */
    fun setPlayResultListener(playResultListener: OnPayListener)

    fun onPayIngVersion(mVersion: Int)
    fun getPlayResListener(): OnPayListener
    fun onDestroy()

    /**
     * 是否立即支付
     */
    fun isImmediacyToPay(): Boolean
}
