package com.midenix.peanut.model.request;

/**
 * Asks for users to rate (size of them), with the size their pictures are wanted in.
 */
public class GetScoreUserRequest {

    private int width;
    private int height;
    private int size;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
