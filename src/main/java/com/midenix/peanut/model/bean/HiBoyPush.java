package com.midenix.peanut.model.bean;

import com.midenix.peanut.model.response.GetDynamicResponse;

import java.io.Serializable;

/**
 * A woman's answer to a man's reward, as it is pushed to him: the reward (guid), the woman (name,
 * icon) and her material by its type: 1 a video, 2 a picture, 3 a voice.
 */
public class HiBoyPush implements Serializable {

    private String guid;
    private int type;
    private String name;
    private String icon;
    private String imgUrl;
    private GetDynamicResponse.VideoBean videoBean;
    private GetDynamicResponse.AudioBean audioBean;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public GetDynamicResponse.VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(GetDynamicResponse.VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public GetDynamicResponse.AudioBean getAudioBean() {
        return audioBean;
    }

    public void setAudioBean(GetDynamicResponse.AudioBean audioBean) {
        this.audioBean = audioBean;
    }
}
