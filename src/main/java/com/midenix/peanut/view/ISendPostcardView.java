package com.midenix.peanut.view;

/**
 * The screen that writes a video love letter: the sending screen's contract, plus the video the
 * server stored for the letter.
 */
public interface ISendPostcardView extends com.midenix.peanut.loverletter.ISendPostcardView {

    void setVideoData(String videoId, String videoPath, String firstImagePath);
}
