package com.midenix.peanut.model.request;

/**
 * Asks for the praises the signed-in user received; read 0 asks for all of them, 1 for the unread.
 */
public class GetPraiseRequest {

    private int read;

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
