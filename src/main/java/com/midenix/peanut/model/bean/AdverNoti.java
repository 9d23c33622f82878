package com.midenix.peanut.model.bean;

/**
 * An advertisement shown as the first row of the pair notifications: its title, type and picture.
 */
public class AdverNoti extends UserNotifyPairView {

    private String title;
    private int type;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
