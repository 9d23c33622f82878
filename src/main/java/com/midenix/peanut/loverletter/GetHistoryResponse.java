/*
 * Response holding a history list of GroupMessageBean entries.
 */
package com.midenix.peanut.loverletter;

import com.flyup.model.response.BaseResponse;

import java.util.List;

public class GetHistoryResponse extends BaseResponse {
	public List<GroupMessageBean> list;
}
