package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;

import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicFeed;

/**
 * Plays the video of a video dynamic (dyn_video_bean, of the dynamic guid) full screen, from its
 * first frame.
 */
public class PlayDynVideoActivity extends BaseActivity {

    private CustomVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_dyn_video);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DynamicFeed.Video video = (DynamicFeed.Video) getIntent().getSerializableExtra("dyn_video_bean");
        videoView = (CustomVideoView) findViewById(R.id.dyn_video);
        if (video == null) {
            finish();
            return;
        }
        videoView.setVideoFirstFrame(video.getFirstFramePath());
        videoView.setVideoPath(video.getUrl());
        videoView.start(true);
    }

    @Override
    protected void onPause() {
        videoView.onActivityOnPause();
        super.onPause();
    }
}
