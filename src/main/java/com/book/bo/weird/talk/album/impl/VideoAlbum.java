/*
 * Video album source that builds a FunctionVideoBean, either for fresh picking or pre-filled with
 * an existing video list, and offers chainable setters for the type, size and duration filters and
 * their visibility. toVideoWithView opens a simple video preview fragment instead of the album
 * panel. It first finishes any open panel and pops the previous preview, so one preview at a time
 * is tracked.
 */
package com.book.bo.weird.talk.album.impl;

import androidx.fragment.app.FragmentManager;

import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.Filter;
import com.book.bo.weird.talk.album.bean.FunctionVideoBean;
import com.book.bo.weird.talk.album.ui.AlbumSimpleVideoPreviewFragment;
import com.book.bo.weird.talk.ground.ui_ground.fragment.BoFragment;

import java.util.List;

public class VideoAlbum extends AnAlbumSource<FunctionVideoBean> {

    /**
     * Set only in toVideoWithView and never cleared on close, so the next call pops it before
     * starting a replacement.
     */
    private AlbumSimpleVideoPreviewFragment mPreviewFragment;

    public VideoAlbum(boolean useCamera) {
        functionBean = new FunctionVideoBean();
        functionBean.setUseCamera(useCamera);
    }

    /**
     * The camera is forced off here; the request is built around the given list.
     */
    public VideoAlbum(List<AlbumFile> checkList) {
        functionBean = new FunctionVideoBean();
        functionBean.setUseCamera(false);
        functionBean.withVideoList(checkList);
    }

    public VideoAlbum videoTypeFilter(Filter<String> videoTypeFilter) {
        functionBean.videoTypeFilter(videoTypeFilter);
        return this;
    }

    public VideoAlbum videoMaxSizeFilter(Filter<Long> videoMaxSizeFilter) {
        functionBean.videoMaxSizeFilter(videoMaxSizeFilter);
        return this;
    }

    public VideoAlbum videoDurationFilter(Filter<Long> videoDurationFilter) {
        functionBean.videoDurationFilter(videoDurationFilter);
        return this;
    }

    /**
     * Unlike execute, this doesn't register a dismiss listener, so albumUIPresent is only cleared
     * by the panel's own dismissal.
     */
    public void toVideoWithView(BoFragment fragmentManager) {
        if (albumUIPresent != null) {
            albumUIPresent.finish();
        }

        if (mPreviewFragment != null) {
            mPreviewFragment.pop();
        }
        mPreviewFragment = new AlbumSimpleVideoPreviewFragment();
        mPreviewFragment.setFunctionBean(functionBean);
        fragmentManager.start(mPreviewFragment);
    }

    /**
     * Decides whether files that match a filter stay visible as disabled entries or are dropped;
     * see VideoMediaReader.scanMediaFile.
     */
    public VideoAlbum filterVisibility(boolean visibility) {
        functionBean.filterVisibility(visibility);
        return this;
    }

    @Override
    public void execute(FragmentManager fragment) {
    }
}
