/*
 * Serializable record of one love letter: media paths, sender details, a question with answer
 * options, a reply, and type and time values.
 */
package com.midenix.peanut.loverletter;

import com.midenix.peanut.model.bean.AreaView;

import java.io.Serializable;
import java.util.Arrays;

public class LoverLetterBean implements Serializable {
    public String videoPath;
    public AreaView areaView;
    public int age;
    public String q;
    public String[] a;
    public String reply;
    public long fromUserId;
    public String userIcon;
    public String nickName;
    public int type;
    public int time;
    public String firstFramePath;
    public String id;

    /**
     * Builds a debug string; areaView must be non-null here since its toString is called directly,
     * and age and id are not included.
     */
    @Override
    public String toString() {
        return "LoverLetterBean{" +
                "videoPath='" + videoPath + "'" +areaView.toString()+
                ", q='" + q + '\'' +
                ", a=" + Arrays.toString(a) +
                ", reply='" + reply + '\'' +
                ", fromUserId=" + fromUserId +
                ", userIcon='" + userIcon + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", firstFramePath='" + firstFramePath + '\'' +
                '}';
    }
}
