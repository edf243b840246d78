package com.book.bo.weird.talk.ground.pay

import android.app.Activity
import android.content.Context

import com.book.bo.weird.talk.ground.bo_shape.deal_param.PayParam
import com.book.bo.weird.talk.remote.SdkServer
import com.book.bo.weird.talk.remote.StoreBilling
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Payment through the store's billing, the channel PayShape.googlePaying: the order's pay id is
 * the store's product, consumed once paid.
 */
class GooglePayAid : PayAidDefine<List<PayShape.NorPayShapeListItem>> {
    private var mPayListener: OnPayListener? = null

    /**
     * The store's billing needs no connection from the activity.
     */
    override fun init(activity: Activity) {
    }

    override fun toPay(mContext: Context, mParam: PayParam) {
        if (StoreBilling.purchase(mParam.payId)) {
            StoreBilling.consume(mParam.payId)
            getPlayResListener().onPaySuccess(mParam.toJson())
        } else {
            getPlayResListener().onPayFailed()
        }
    }

    /**
     * The pay channels that the SDK's server offers for this order.
     */
    override fun getPayListChanel(
        mParam: PayParam,
        mISuccess: (List<PayShape.NorPayShapeListItem>) -> Unit,
        mIError: (Int, String) -> Unit
    ) {
        try {
            val type = object : TypeToken<List<PayShape.NorPayShapeListItem>>() {}.type
            mISuccess(Gson().fromJson(SdkServer.payChannels(), type))
        } catch (e: JsonParseException) {
            mIError(-1, e.message ?: "")
        }
    }

    /**
     * Hands each purchase that the store still holds to the result listener as paid; with
     * ignoredConsumed, the consumed ones are left out.
     */
    override fun queryHistoryOrder(activity: Activity, ignoredConsumed: Boolean) {
        for ((productId, consumed) in StoreBilling.purchases()) {
            if (!(ignoredConsumed && consumed)) getPlayResListener().onPaySuccess(productId)
        }
    }

    override fun setPlayResultListener(playResultListener: OnPayListener) {
        mPayListener = playResultListener
    }

    /**
     * The store's billing has one version: nothing changes with it.
     */
    override fun onPayIngVersion(mVersion: Int) {
    }

    override fun getPlayResListener(): OnPayListener = mPayListener!!

    override fun onDestroy() {
        mPayListener = null
    }

    /**
     * The store pays at once: there is no channel to choose.
     */
    override fun isImmediacyToPay(): Boolean = true
}
