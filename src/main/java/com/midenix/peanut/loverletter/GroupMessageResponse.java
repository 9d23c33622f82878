/*
 * Response wrapping one GroupMessageBean. Both the response and the bean implement Serializable,
 * so the response can be serialized together with its bean.
 */
package com.midenix.peanut.loverletter;

import com.flyup.model.response.BaseResponse;

import java.io.Serializable;

public class GroupMessageResponse extends BaseResponse implements Serializable {
	private GroupMessageBean groupMessageBean;

	public GroupMessageBean getGroupMessageBean() {
		return groupMessageBean;
	}

	public void setGroupMessageBean(GroupMessageBean groupMessageBean) {
		this.groupMessageBean = groupMessageBean;
	}

}
