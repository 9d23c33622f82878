package com.midenix.peanut.model.request;

/**
 * Asks for the recommended users and notes; width and height are the size of the pictures wanted.
 */
public class RecommendNotesViewResquest {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
