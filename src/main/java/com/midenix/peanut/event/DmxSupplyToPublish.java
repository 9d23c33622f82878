package com.midenix.peanut.event;

/** The text written to go with a 大冒险's picture when there is no 大冒险 to send it to yet. */
public class DmxSupplyToPublish {

    private final String text;

    public DmxSupplyToPublish(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
