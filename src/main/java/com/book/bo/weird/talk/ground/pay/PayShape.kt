/*
 * Models payment channel entries read with Gson, where NorPayShapeListItem maps image, name, type,
 * half and voucher fields by their JSON keys and the PayShape base lets callers ask any shape for
 * its pay type name.
 */
package com.book.bo.weird.talk.ground.pay

import com.google.gson.annotations.SerializedName

open class PayShape {

    open class NorPayShapeListItem(
        /**图标*/
        @SerializedName("payImg") open val payImg: String = "",
        /**渠道名称*/
        @SerializedName("payName") open val payName: String = "",
        /**充值渠道*/
        @SerializedName("payType") open val payType: String = "",
        @SerializedName("payIsHalf") open val payIsHalf: String = "",
        /**否可使用代金券*/
        @SerializedName("isvouchers") private val isVouchers: String? = ""
    ) : PayShape() {


        override fun getPayTypeName(): String {
            return payType
        }

        /**
         * True only when the voucher value is exactly "1"; null, empty or any other string gives
         * false, and because it reads through the open isVouchers(), an override changes the
         * result.
         */
        fun isOnVouchers(): Boolean {
            return "1" == isVouchers()
        }

        open fun isVouchers(): String? {
            return isVouchers
        }

    }

    /**
     * The base shape has no type, so callers holding a plain PayShape get an empty string.
     */
    open fun getPayTypeName(): String {
        return ""
    }

    companion object {
        const val googlePaying = "gopay"
    }
}
