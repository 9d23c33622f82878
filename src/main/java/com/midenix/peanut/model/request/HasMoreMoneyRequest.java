package com.midenix.peanut.model.request;

/**
 * Asks whether the balance covers a payment of payType.
 */
public class HasMoreMoneyRequest {

    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
