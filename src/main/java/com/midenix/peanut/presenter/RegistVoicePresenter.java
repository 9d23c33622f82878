/*
 * Sends topic-list, audio-upload and post-dynamic requests through NetworkDataApi with this
 * presenter as the callback, then routes each answer to RegistVoiceView by request path. Success
 * and failure for the upload path and for the post path each map to their own pair of view
 * methods. The base class receives every answer after the routing is done.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.PutAudioDynamicResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.RegistVoiceView;

import java.util.List;

public class RegistVoicePresenter extends BasePresenter {
	private RegistVoiceView registVoiceView;

	public RegistVoicePresenter(RegistVoiceView registVoiceView) {
		this.registVoiceView = registVoiceView;
	}

	public void getTopicList(int index) {
		NetworkDataApi.getInstance();
		NetworkDataApi.getTopicDymamicList(this, index);
	}

	public void uploadAudioFromDynamic(int duration, String audioUrl) {
		NetworkDataApi.putAudioFromDynamic(duration, audioUrl,
				this);
	}

	public void putDynamic(int toptic, List<String> imgPaths,
			String audioPath, String content, String logo, String logoPath,
			List<String> imgUuids, String audioUuid) {
		// Constants.THIRD_PARTY_ID is added as the last argument before the callback, so callers
		// never supply it.
		NetworkDataApi.putDynamic(toptic, imgPaths, audioPath,
				content, logo, logoPath, imgUuids, audioUuid,
				Constants.THIRD_PARTY_ID, this);
	}

	@Override
	public boolean onSuccess(final String url, final BaseResponse response) {
		// Paths are matched with equals, so the callback's url must be exactly one of these
		// literals for the view to be told.
		if ("/upload/uploadAudio.gg".equals(url)) {
			if (response.isSuccessful()) {
				PutAudioDynamicResponse putAudioDynamicResponse = (PutAudioDynamicResponse) response;
				registVoiceView.uploadDynamicResult(putAudioDynamicResponse);
			} else {
				registVoiceView.uploadDynamicResultFailure();
			}
		} else if ("/dynamic/putDynamic.gg".equals(url)) {
			if (response.isSuccessful()) {
				registVoiceView.putDynamicSuccess();
			} else {
				registVoiceView.putDynamicFailure();
			}
		} else if (url.equals("/dynamic/getTopicList.gg")) {
			// The topic list is handed to the view without an isSuccessful check, so the view must
			// deal with an unsuccessful response itself.
			DynamicTopicListResponse dynamicTopicListResponse = (DynamicTopicListResponse) response;
			registVoiceView.onLoadDynamicTopic(dynamicTopicListResponse);
		}

		return super.onSuccess(url, response);
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		// A failed topic-list request has no branch here, so the view is not told about it and
		// only the base class sees it.
		if ("/upload/uploadAudio.gg".equals(url)) {
			registVoiceView.uploadDynamicResultFailure();
		} else if ("/dynamic/putDynamic.gg".equals(url)) {
			registVoiceView.putDynamicFailure();
		}
		return super.onFailure(url, e);

	}
}
