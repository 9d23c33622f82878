package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * A user's voice signature: where its audio is and how many seconds it lasts.
 */
public class GetUserAudioSignResponse extends BaseResponse {

    private String audioPath;
    private long time;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
