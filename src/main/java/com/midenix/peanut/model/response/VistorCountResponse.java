package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/** How many new visitors the user has. Only the common answer fields are read. */
public class VistorCountResponse extends BaseResponse {
}
