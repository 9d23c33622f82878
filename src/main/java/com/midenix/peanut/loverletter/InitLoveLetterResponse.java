/*
 * Serializable server response for starting a love letter, extending the shared BaseResponse with
 * two string lists, video and voice media entries, and an integer release flag.
 */
package com.midenix.peanut.loverletter;

import com.flyup.model.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class InitLoveLetterResponse extends BaseResponse implements Serializable {

    public ArrayList<String> text1;

    public ArrayList<String> text2;


    public LoverLetterMedia videoText;

    public LoverLetterMedia voiceText;

    public int isRelease;

    /**
     * Builds a debug string of all five fields, where null fields print as "null".
     */
    @Override
    public String toString() {
        return "InitLoveLetterResponse{" +
                "text1=" + text1 +
                ", text2=" + text2 +
                ", videoText=" + videoText +
                ", voiceText=" + voiceText +
                ", isRelease=" + isRelease +
                '}';
    }
}
