package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.LLVideoBean;

/**
 * Answer to a love-letter video upload: the stored video, when isSucceed is 1.
 */
public class LLPutVideoResponse extends BaseResponse {

    public LLVideoBean vedioBean;
}
