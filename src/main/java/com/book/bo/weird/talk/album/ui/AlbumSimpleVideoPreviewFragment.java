/*
 * Plays the bean's video list in order in a single VideoView, starting from the first as soon as
 * the view is built. Both the completion and error listeners move on to the next index, and play
 * stops quietly once the index passes the end of the list.
 */
package com.book.bo.weird.talk.album.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.FunctionVideoBean;
import com.book.bo.weird.talk.ground.ui_ground.fragment.BoFragment;

import java.util.List;

/**
 * Plays the bean's videos one after another; a video that can't be played is skipped.
 */
public class AlbumSimpleVideoPreviewFragment extends BoFragment {
    private FunctionVideoBean mFunctionBean;
    private VideoView mVideoView;
    /**
     * Index of the video now in the player, from which the next one is counted.
     */
    private int mPlaying;

    public void setFunctionBean(FunctionVideoBean functionBean) {
        mFunctionBean = functionBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bo_album_video_preview;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        mVideoView = view.findViewById(R.id.bo_album_video);
        mVideoView.setOnCompletionListener(mp -> play(mPlaying + 1));
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            play(mPlaying + 1);
            // Returning true marks the error as handled, so the player doesn't also report
            // completion, which would skip a second video.
            return true;
        });
        play(0);
    }

    private void play(int index) {
        List<AlbumFile> videos = mFunctionBean.getVideoList();
        // Past the end nothing is started, so the last video ends playback, and an empty list
        // plays nothing.
        if (index < videos.size()) {
            mPlaying = index;
            mVideoView.setVideoPath(videos.get(index).getPath());
            mVideoView.start();
        }
    }
}
