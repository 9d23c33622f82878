package com.midenix.peanut.model.request;

/**
 * Changes what the signed-in user likes in the other sex: the part of the body and the view of
 * sex. A null text leaves the field as it is; fromPage is 1 when asked from the pairing.
 */
public class UpdateILikeUserInfoRequest {

    private String satisfieds;
    private String sexViews;
    private int fromPage;

    public String getSatisfieds() {
        return satisfieds;
    }

    public void setSatisfieds(String satisfieds) {
        this.satisfieds = satisfieds;
    }

    public String getSexViews() {
        return sexViews;
    }

    public void setSexViews(String sexViews) {
        this.sexViews = sexViews;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
