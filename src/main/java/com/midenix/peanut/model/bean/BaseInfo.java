package com.midenix.peanut.model.bean;

/**
 * The signed-in user's balance: beibi are the coins gifts and check-ins add.
 */
public class BaseInfo {

    private int beibi;

    public int getBeibi() {
        return beibi;
    }

    public void setBeibi(int beibi) {
        this.beibi = beibi;
    }
}
