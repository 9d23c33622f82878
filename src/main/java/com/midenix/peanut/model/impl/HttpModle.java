package com.midenix.peanut.model.impl;

import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Requests the lists make on a user they show.
 */
public class HttpModle {

    public static void followPeople(long userId, DefaultCallBack callBack) {
        NetworkDataApi.follow(String.valueOf(userId), callBack);
    }
}
