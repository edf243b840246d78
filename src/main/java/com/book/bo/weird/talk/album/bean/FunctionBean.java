/*
 * Settings for one album selection: camera flag, how many files may be picked, success and failure
 * callbacks, the media type tag and the set of files checked so far. Subclasses fix the media type
 * in their constructors, so a plain FunctionBean reports a null type. Getters return the stored
 * objects themselves, so callers share the checked-file set instead of getting a copy.
 */
package com.book.bo.weird.talk.album.bean;

import com.book.bo.weird.talk.album.interfaces.FailedCallback;
import com.book.bo.weird.talk.album.interfaces.SuccessCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class FunctionBean implements Serializable {
    // 最小选择数量是1
    public static final int MIN_SELECT_COUNT = 1;

    //是否可以用相机
    private boolean useCamera;

    //可选择的数量
    private int selectCount = MIN_SELECT_COUNT;

    //成功回调
    private SuccessCallback mSuccessCallback;

    //失败回调
    private FailedCallback mFailedCallback;
    protected String MediaType;
    //选择的文件
    private final Set<AlbumFile> mCheckedFiles = new HashSet<>();

    /**
     * Defaults to true until filterVisibility is called.
     */
    private boolean mFilterVisibility = true;

    public void filterVisibility(boolean filterVisibility) {
        mFilterVisibility = filterVisibility;
    }

    /**
     * Returns the live set, so adding or removing through it changes this bean's selection
     * directly.
     */
    public Set<AlbumFile> getCheckedFiles() {
        return mCheckedFiles;
    }

    public FailedCallback getFailedCallback() {
        return mFailedCallback;
    }

    public boolean getFilterVisibility() {
        return mFilterVisibility;
    }

    public String getMediaType() {
        return MediaType;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public SuccessCallback getSuccessCallback() {
        return mSuccessCallback;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setFailedCallback(FailedCallback failedCallback) {
        mFailedCallback = failedCallback;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        mSuccessCallback = successCallback;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }
}
