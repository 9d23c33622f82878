package com.midenix.peanut.model.bean;

/**
 * The body of a pursuing message of the chat (JSON): its text, or the address of its picture or
 * voice, and a voice's length in seconds.
 */
public class Pursue {

    private String msg;
    private String url;
    private int delay;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
