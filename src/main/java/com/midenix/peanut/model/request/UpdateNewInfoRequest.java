package com.midenix.peanut.model.request;

/**
 * Changes the signed-in user's views in the profile: the view of sex and what the user wants of
 * the other half. A null text leaves the field as it is.
 */
public class UpdateNewInfoRequest {

    private String sexView;
    private String want;
    /** The page the edit was opened from. */
    private int fromPage;

    public String getSexView() {
        return sexView;
    }

    public void setSexView(String sexView) {
        this.sexView = sexView;
    }

    public String getWant() {
        return want;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
