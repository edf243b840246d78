package com.book.bo.weird.talk.album.interfaces;

import androidx.fragment.app.FragmentManager;

import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.impl.AnAlbumSource;

/**
 * 相册构造接口
 * @param <T>
 */
public interface AlbumSource<T extends FunctionBean> {
    /**
     * 执行相册
     *
     * @param fragmentManager 宿主FragmentManager
     */
    void execute(FragmentManager fragmentManager);

    /**
     * 成功后回调
     * @param callback 回调接口
     */
    AnAlbumSource<T> onSuccess(SuccessCallback callback);

    /**
     * 失败后回调
     * @param callback 回调
     */
    AnAlbumSource<T> onFailed(FailedCallback callback);
}
