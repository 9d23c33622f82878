package com.midenix.peanut.model.bean;

/**
 * A user's voice sign: where it is and how many seconds it lasts.
 */
public class AudioBean {

    private String audioPath;
    private int time;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
