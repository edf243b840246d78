/*
 * Generic single-method callback that receives one argument of type T and returns nothing.
 */
package com.book.bo.weird.talk.ground.utils.callback;

public interface IGlobalCallback<T> {
    void executeCallback(T args);
}
