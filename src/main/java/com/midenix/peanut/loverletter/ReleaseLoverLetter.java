/*
 * Plain holder of public fields for a love letter: two texts, a face icon, voice and video ids,
 * paths and text ids, durations, and the width and height of the first image.
 */
package com.midenix.peanut.loverletter;

public class ReleaseLoverLetter {
    public String text1;
    public String text2;
    public String faceIcon;
    public String voiceId;
    public long time;
    public int videoTextId;
    public int voiceTextId;
    public long voiceTime;
    public String voicePath;

    public String videoPath;
    public String firstImagePath;
    public int width;
    public int height;
    public String videoId;
}
