package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/** A questionnaire the server asks the user to fill in. Only the common answer fields are read. */
public class QuestionnaireResponse extends BaseResponse {
}
