package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/** Whether the user's invitation entry is shown. Only the common answer fields are read. */
public class InvitationStatusResponse extends BaseResponse {
}
