package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A photo of a user's album: the urls of its small and its big picture. Serializable, as the
 * photo browser gets a list of them in an Intent.
 */
public class ImageView implements Serializable {

    private String smallPhotoUrl;
    private String bigPhotoUrl;
    /** The picture's id, for the pictures of a forum topic. */
    private String photoId;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getSmallPhotoUrl() {
        return smallPhotoUrl;
    }

    public void setSmallPhotoUrl(String smallPhotoUrl) {
        this.smallPhotoUrl = smallPhotoUrl;
    }

    public String getBigPhotoUrl() {
        return bigPhotoUrl;
    }

    public void setBigPhotoUrl(String bigPhotoUrl) {
        this.bigPhotoUrl = bigPhotoUrl;
    }
}
