package com.midenix.peanut.model.bean;

/**
 * A love-letter video the server has stored: its id, which the release names, and the addresses
 * of the video and of its first frame.
 */
public class LLVideoBean {

    public String id;
    public String vedioPath;
    public String firstFramePath;

    @Override
    public String toString() {
        return "LLVideoBean{" +
                "id='" + id + '\'' +
                ", vedioPath='" + vedioPath + '\'' +
                ", firstFramePath='" + firstFramePath + '\'' +
                '}';
    }
}
