package com.midenix.peanut.view;

import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.PutAudioDynamicResponse;

/**
 * A screen that uploads a voice, posts it as a dynamic and lists the dynamics' topics;
 * RegistVoicePresenter hands it the answers.
 */
public interface RegistVoiceView {

    void uploadDynamicResult(PutAudioDynamicResponse response);

    void uploadDynamicResultFailure();

    void putDynamicSuccess();

    void putDynamicFailure();

    void onLoadDynamicTopic(DynamicTopicListResponse response);
}
