package com.midenix.peanut.model.bean;

/**
 * How a tag looks: its text colour and its background drawable.
 */
public class LabelInfo {

    private int labelColor;
    private int labelResId;

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }
}
