package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A video: the file or address it plays from, the picture of its first frame and its length in
 * milliseconds, as text.
 */
public class BaseVideoBean implements Serializable {

    private String path;
    private String thumbPath;
    private String duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
