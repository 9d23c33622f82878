package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A dynamic the signed-in user liked: its publisher (userCode, nickName, userIcon), what it was
 * (likeDesc), when it was liked (likeTime, ms as text), and msgPrivilege 1 once the user may chat
 * with the publisher.
 */
public class MyLikeDynamicItemView implements Serializable {

    public String userCode;
    public String nickName;
    public String userIcon;
    public String likeDesc;
    public String likeTime;
    public int msgPrivilege;
}
