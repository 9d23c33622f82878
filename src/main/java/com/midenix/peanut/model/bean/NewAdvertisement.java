package com.midenix.peanut.model.bean;

/**
 * The advertisement the server offers: a type above 0 is shown, with its title and image.
 */
public class NewAdvertisement {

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
