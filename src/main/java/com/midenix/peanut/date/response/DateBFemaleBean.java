package com.midenix.peanut.date.response;

import java.io.Serializable;

/**
 * A man's date invitation to a woman: its id (mongoId), the man who sent it (sendUserId, with his
 * nickname and avatar), the woman it reached (reveUserId), and the date's type and time.
 */
public class DateBFemaleBean implements Serializable {

    public String mongoId;
    public long sendUserId;
    public String reveUserId;
    public String nickName;
    public String userIcon;
    public String datingType;
    public String datingTime;
}
