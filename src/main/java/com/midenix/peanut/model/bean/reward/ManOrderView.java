package com.midenix.peanut.model.bean.reward;

import java.io.Serializable;

/**
 * A man's reward (悬赏), as his list shows it: its id (guid), its theme (contentUrl, the material
 * asked: type 1 video, 2 pictures, 3 voice), the gift it pays, how many women answered of the most
 * it takes, and the milliseconds it still runs (timeRemaining), which the list pins to a time
 * (endTime).
 */
public class ManOrderView implements Serializable {

    public String guid;
    public String contentUrl;
    public int type;
    public String giftName;
    public String giftImg;
    public int number;
    public int countLimit;
    public long timeRemaining;
    public long endTime;
}
