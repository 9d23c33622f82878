package com.midenix.peanut.model.response;

/**
 * How many users the signed-in user follows (asked with 0) or how many follow a user (1: the
 * signed-in user).
 */
public class GetCollectNumResponse extends CommonResponse {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
