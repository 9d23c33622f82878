/*
 * Holds a theme id and the topic text as two Strings, both null until set and returned unchanged.
 */
package com.midenix.peanut.model.request;

/**
 * A text topic posted in a theme.
 */
public class SendTopicRequest {

    private String themeId;
    private String content;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
