package com.midenix.peanut.model.bean;

/**
 * A present of the gift picker (view/custome/Present): its picture, name and price.
 */
public class PresentModel {

    private int resId;
    private String name;
    private String price;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
