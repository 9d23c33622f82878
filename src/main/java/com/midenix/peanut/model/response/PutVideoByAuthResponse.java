package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The addresses a woman's uploaded video greeting and its first frame are served at.
 */
public class PutVideoByAuthResponse extends BaseResponse {

    private String videoUrl;
    private String firstFrameUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }
}
