package com.midenix.peanut.model.request;

/**
 * A request that only carries the size pictures are wanted in.
 */
public class ImageWidthAndHeightRequest {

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
