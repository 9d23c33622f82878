package com.midenix.peanut.view;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicTopic;

import java.util.List;

/**
 * The publish screen, as SendMultiMediaModel tells it what the server answered.
 */
public interface ISendMultiMediaView {

    /** The topics to tag the post with, or null when they could not be had. */
    void loadTopicList(List<DynamicTopic> list);

    /** The addresses of the pictures uploaded ahead of a send, or null when the upload failed. */
    void onUploadImageResponse(List<String> urls);

    /** The post is published. */
    void putDynamicSuccess(BaseResponse data);
}
