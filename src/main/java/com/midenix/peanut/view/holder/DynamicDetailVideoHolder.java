/*
 * Binds a video bean into a CustomVideoView on each refresh, first frame before path. getVideoView
 * hands the view to callers, which drive playback; this holder starts nothing itself.
 */
package com.midenix.peanut.view.holder;

import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetDynamicResponse;

/**
 * The video of a dynamic on its detail page, shown by its first frame until it plays.
 */
public class DynamicDetailVideoHolder extends BaseHolder<GetDynamicResponse.VideoBean> {

    private CustomVideoView videoView;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_dynamic_detail_video);
        videoView = (CustomVideoView) view.findViewById(R.id.dynamic_detail_video);
        return view;
    }

    @Override
    public void refreshView() {
        videoView.setVideoFirstFrame(getData().getFirstFramePath());
        videoView.setVideoPath(getData().getUrl());
    }

    /**
     * Null until initView has run.
     */
    public CustomVideoView getVideoView() {
        return videoView;
    }
}
