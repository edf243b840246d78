package com.book.bo.weird.talk.ground.pay

/**
 * A payment's result: paid, with the order, or failed.
 */
interface OnPayListener {
    fun onPaySuccess(msg: String)

    fun onPayFailed()
}
