/*
 * Response to a send that carries a send count and a message. getMsg returns this class's own msg
 * field instead of BaseResponse's.
 */
package com.midenix.peanut.loverletter;

import com.flyup.model.response.BaseResponse;

public class GeneralSendResponse extends BaseResponse {
	private int sendCount;
	private String msg;

	public int getSendCount() {
		return sendCount;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "GeneralSendResponse{" +
				"sendCount=" + sendCount +
				", msg='" + msg + '\'' +
				'}';
	}
}
