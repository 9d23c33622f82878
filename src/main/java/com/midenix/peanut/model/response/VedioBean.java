package com.midenix.peanut.model.response;

/**
 * A video of a user's space: where it is and its first frame. localPath is where it was downloaded
 * to on the phone, once it is.
 */
public class VedioBean {

    private String vedioPath;
    private String firstFramePath;

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }

    public String getFirstFramePath() {
        return firstFramePath;
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath;
    }

    public String localPath;
}
