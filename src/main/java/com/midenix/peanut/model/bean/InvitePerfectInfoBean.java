package com.midenix.peanut.model.bean;

/**
 * What the phone's user already invited another user to complete: invateDynamic is set once they
 * were invited to publish a dynamic.
 */
public class InvitePerfectInfoBean {

    private boolean invateDynamic;

    public boolean isInvateDynamic() {
        return invateDynamic;
    }

    public void setInvateDynamic(boolean invateDynamic) {
        this.invateDynamic = invateDynamic;
    }
}
