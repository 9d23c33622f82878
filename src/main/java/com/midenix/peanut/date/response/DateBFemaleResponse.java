package com.midenix.peanut.date.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The date invitations waiting for the signed-in woman, newest first.
 */
public class DateBFemaleResponse extends BaseResponse {

    public List<DateBFemaleBean> list;
}
