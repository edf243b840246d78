/*
 * Callback that receives the full list of checked files when an album request succeeds.
 */
package com.book.bo.weird.talk.album.interfaces;

import com.book.bo.weird.talk.album.bean.AlbumFile;

import java.util.List;

/**
 * 成功后的回调接口
 */
public interface SuccessCallback {
    void onSuccess(List<AlbumFile> allCheckedList);
}
