package com.midenix.peanut.model.request;

/**
 * Marks one reminder of the signed-in user as read.
 */
public class DelUserRemindRequest {

    private String remindId;

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }
}
