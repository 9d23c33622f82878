/*
 * Holds five notification lists as public fields that are read and written directly, with no
 * accessors.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserNotifyView;

import java.util.ArrayList;

public class GetUserNotityResponse extends BaseResponse {
    /**
     * Each group field is null unless filled in; nothing here gives the groups any meaning.
     */
    public ArrayList<UserNotifyView> group1;
    public ArrayList<UserNotifyView> group2;
    public ArrayList<UserNotifyView> group3;
    public ArrayList<UserNotifyView> group4;
    public ArrayList<UserNotifyView> group5;


}
