package com.book.bo.weird.talk.pay.proxy;

/**
 * The result of one payment, as the game hears it.
 */
public interface PayListener {
    void success(String msg);

    void error();

    default void onLoginSuccess(String msg) {
    }
}
