/*
 * Keeps five values for one request: two picture dimensions, a page, a page size and a theme id.
 * The setters store them as given and the getters return them, with no checks.
 */
package com.midenix.peanut.model.request;

/**
 * Asks for a page of a theme's topics, with the size their pictures are wanted in.
 */
public class GetBbsTopicListRequest {

    /**
     * width and height are independent ints, so nothing keeps their ratio, and an unset one reads
     * 0.
     */
    private int width;
    private int height;
    private int page;
    private int size;
    private String themeId;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
