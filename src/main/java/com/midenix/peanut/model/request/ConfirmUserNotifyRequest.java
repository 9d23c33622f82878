/*
 * A mutable holder of five values, each stored by its setter and returned unchanged by its getter,
 * with no checks or conversion between them.
 */
package com.midenix.peanut.model.request;

/**
 * Confirms the stage of a pairing another user made with the signed-in user, with a once token.
 */
public class ConfirmUserNotifyRequest {

    /**
     * guid is a long and step, isSecret and isGuide are ints, so a field never set reads 0 rather
     * than null; only onceToken can be null.
     */
    private long guid;
    private int step;
    private int isSecret;
    private int isGuide;
    private String onceToken;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsGuide() {
        return isGuide;
    }

    public void setIsGuide(int isGuide) {
        this.isGuide = isGuide;
    }

    public String getOnceToken() {
        return onceToken;
    }

    public void setOnceToken(String onceToken) {
        this.onceToken = onceToken;
    }
}
