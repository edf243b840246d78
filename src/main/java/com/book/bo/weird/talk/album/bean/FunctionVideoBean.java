/*
 * Video selection settings: it adds optional filters for type, size and duration, plus a list of
 * video files. Each filter stays null until its setter is called.
 */
package com.book.bo.weird.talk.album.bean;

import com.book.bo.weird.talk.album.constant.AlbumMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionVideoBean extends FunctionBean {
    // 视频类型过滤器
    private Filter<String> mVideoTypeFilter;

    // 视频最大值过滤器
    private Filter<Long> mVideoMaxSizeFilter;
    // 视频时间过滤器
    private Filter<Long> mVideoDurationFilter;
    private final List<AlbumFile> mVideoList = new ArrayList<>();

    public FunctionVideoBean() {
        super();
        super.MediaType = AlbumMedia.MEDIA_FOR_VIDEO;
    }

    public Filter<Long> getVideoDurationFilter() {
        return mVideoDurationFilter;
    }

    /**
     * Returns the live list, so a later withVideoList call clears what the caller holds.
     */
    public List<AlbumFile> getVideoList() {
        return mVideoList;
    }
    public Filter<Long> getVideoSizeFilter() {
        return mVideoMaxSizeFilter;
    }
    public Filter<String> getVideoTypeFilter() {
        return mVideoTypeFilter;
    }
    public void videoDurationFilter(Filter<Long> videoDurationFilter) {
        mVideoDurationFilter = videoDurationFilter;
    }
    public void videoMaxSizeFilter(Filter<Long> videoMaxSizeFilter) {
        mVideoMaxSizeFilter = videoMaxSizeFilter;
    }
    public void videoTypeFilter(Filter<String> videoTypeFilter) {
        mVideoTypeFilter = videoTypeFilter;
    }


    /**
     * Replaces the list's contents: three files passed in leave exactly those three, each retagged
     * as media type 2. The caller's AlbumFile objects are changed in place, and a null list throws
     * after the old entries are already cleared.
     */
    public void withVideoList(List<AlbumFile> videoList) {
        mVideoList.clear();
        for (AlbumFile videoFile : videoList) {
            // 2 标记为视频
            videoFile.setMediaType(2);
            mVideoList.add(videoFile);
        }
    }
}
