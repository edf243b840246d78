package com.velsavex.ldyfw.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * Plays the video at the extra "url" full screen, silent unless "isOpenAudio"; a tap skips it
 * when "isSkipPlayCG". It closes when the video ends or can't be played.
 */
public class UEStartVideoPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isOpenAudio = getIntent().getBooleanExtra("isOpenAudio", false);
        boolean isSkipPlayCG = getIntent().getBooleanExtra("isSkipPlayCG", false);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnPreparedListener(mp -> {
            if (!isOpenAudio) {
                mp.setVolume(0f, 0f);
            }
        });
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        videoView.setOnTouchListener((v, event) -> {
            if (isSkipPlayCG && event.getAction() == MotionEvent.ACTION_UP) {
                finish();
            }
            return true;
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
