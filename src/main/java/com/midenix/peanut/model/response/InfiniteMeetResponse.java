package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The price in 贝币 of an encounter without waiting (bei), and the user's balance.
 */
public class InfiniteMeetResponse extends BaseResponse {

    private int bei;
    private int balance;

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
