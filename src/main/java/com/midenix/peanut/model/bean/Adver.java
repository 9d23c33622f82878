/*
 * Adds a title, a type number and a picture to a pair-list row, so adverts sit in the same list as
 * UserRoundPairView rows.
 */
package com.midenix.peanut.model.bean;

import android.annotation.SuppressLint;

/**
 * An advertisement row in the pair list, made from the server's NewAdvertisement.
 */
@SuppressLint("ParcelCreator")
public class Adver extends UserRoundPairView {

    private String title;
    /**
     * Kept as given; nothing in this class interprets it.
     */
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
