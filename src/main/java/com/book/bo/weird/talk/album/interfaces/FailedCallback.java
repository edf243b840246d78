/*
 * Callback that receives the request type and a message when an album request fails.
 */
package com.book.bo.weird.talk.album.interfaces;

/**
 * 失败后回调接口
 */
public interface FailedCallback {
    void onFailed(int requestType, String failedString);
}
