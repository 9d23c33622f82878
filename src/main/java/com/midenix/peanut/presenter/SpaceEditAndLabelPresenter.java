/*
 * Sends profile, question-answer, fans and dating requests through NetworkDataApi and reports each
 * result to SpaceEditAndLabelView by request path. For most paths, a non-null response whose
 * isSuccessful is true calls the matching success method, and anything else calls the matching
 * failure method. The base class then receives every answer and every failure.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.request.UpdateILikeUserInfoRequest;
import com.midenix.peanut.model.request.UpdateNewInfoRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.AnswerTalkQaResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMyAllFansReponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.SpaceEditAndLabelView;

public class SpaceEditAndLabelPresenter extends BasePresenter {
	private SpaceEditAndLabelView spaceEditAndLabelView;

	public SpaceEditAndLabelPresenter(SpaceEditAndLabelView spaceEditAndLabelView) {
		this.spaceEditAndLabelView = spaceEditAndLabelView;
	}

	public void updateUserInfo(UpdateUserInfoRequest updateUserInfoRequest) {
		// Unlike the other requests, this one goes through the NetworkDataApi instance and names
		// CommonResponse as the type to parse the answer into.
		NetworkDataApi.getInstance().updateUserInfo(
				updateUserInfoRequest, CommonResponse.class, this);

	}

	public void answerTalkQA(String answerId, String content) {
		NetworkDataApi.getInstance();
		NetworkDataApi.answerTalkQA(answerId, content, this);
	}

	public void updateNewInfo(UpdateNewInfoRequest updateNewInfoRequest) {
		NetworkDataApi.getInstance();
		NetworkDataApi.updateNewInfo(updateNewInfoRequest, this);
	}

	public void updateILikeUserInfo(UpdateILikeUserInfoRequest req) {
		NetworkDataApi.updateILikeUserInfo(req,this);
	}
	
	public void getMyAllFans() {
		NetworkDataApi.getInstance();
		NetworkDataApi.getMyAllFans(this);
	}
	
	public void prepareTalkAnswerToFans(String answerId) {
		NetworkDataApi.getInstance();
		NetworkDataApi.prepareTalkAnswerToFans(answerId, this);
	}
	
	public void sendDatingToFans(String datingType , String datingTime) {
		NetworkDataApi.getInstance();
		NetworkDataApi.sendDatingToFans(datingType, datingTime, this);
	}

	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		if ("/qa/answerTalkQA.gg" == url) {
			if (response != null && response instanceof AnswerTalkQaResponse) {
				AnswerTalkQaResponse answerTalkQaResponse = (AnswerTalkQaResponse) response;
				if (answerTalkQaResponse.isSuccessful()) {
					// A successful answer that carries content passes that content to the view.
					// Without content, the view gets saveSuccess instead.
					if (answerTalkQaResponse.getContent() != null) {
						spaceEditAndLabelView
								.answerTalkQASuccess(answerTalkQaResponse
										.getContent());
					} else spaceEditAndLabelView.saveSuccess();
				} else {
					spaceEditAndLabelView.answerTalkQAFailure();
				}
			} else {
				spaceEditAndLabelView.answerTalkQAFailure();
			}
		}else if ("/space/updateNewInfo.gg".equals(url)) {
			// A null response is treated the same as an unsuccessful one, so the view always hears
			// one of the two outcomes for this path.
			if (response != null && response.isSuccessful()) {
				spaceEditAndLabelView.updateNewInfoSuccess();
			} else {
				spaceEditAndLabelView.updateNewInfoFailure();
			}
		}else if ("/space/updateUserInfo.gg".equals(url)) {
			if (response != null && response.isSuccessful()) {
				spaceEditAndLabelView.updateUserInfoSuccess();
			} else {
				spaceEditAndLabelView.updateUserInfoFailure();
			}
		}else if("/strategy/prepareTalkAnswerToFans.gg".equals(url)){
			if (response != null && response.isSuccessful()) {
				spaceEditAndLabelView.prepareTalkAnswerToFansSuccess();
			} else {
				spaceEditAndLabelView.prepareTalkAnswerToFansFailure();
			}
		}
		else if("/user/getMyAllFans.gg".equals(url)){
			// The type check guards the cast below, so a successful answer of any other type is
			// reported to the view as a failure.
			if (response != null && response.isSuccessful() && response instanceof GetMyAllFansReponse) {
				spaceEditAndLabelView.getMyAllFansSuccess((GetMyAllFansReponse) response);
			} else {
				spaceEditAndLabelView.getMyAllFansFailure();
			}
		}
		else if("/strategy/sendDatingToFans.gg".equals(url)){
			if (response != null && response.isSuccessful()) {
				spaceEditAndLabelView.sendDatingToFansSuccess();
			} else {
				spaceEditAndLabelView.sendDatingToFansFailure();
			}
		}
		else if("/space/updateILikeUserInfo.gg".equals(url)){
			if(response != null && response.isSuccessful()) {
				spaceEditAndLabelView.updateILikeUserInfoSuccess();
			} else {
				spaceEditAndLabelView.updateILikeUserInfoFailure();
			}
		}
		// Runs after whichever view method was called, and for unmatched paths too, so the base
		// class decides the return value.
		return super.onSuccess(url, response);
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		// Failure branches mirror onSuccess except for updateUserInfo, whose failures reach only
		// the base class and not the view.
		if ("/qa/answerTalkQA.gg" == url) {
			spaceEditAndLabelView.answerTalkQAFailure();
		}else if ("/space/updateNewInfo.gg".equals(url)) {
			spaceEditAndLabelView.updateNewInfoFailure();
		}else if ("/strategy/prepareTalkAnswerToFans.gg".equals(url)) {
			spaceEditAndLabelView.prepareTalkAnswerToFansFailure();
		}else if("/user/getMyAllFans.gg".equals(url)){
			spaceEditAndLabelView.getMyAllFansFailure();
		}else if("/strategy/sendDatingToFans.gg".equals(url)){
			spaceEditAndLabelView.sendDatingToFansFailure();
		}else if("/space/updateILikeUserInfo.gg".equals(url)) {
			spaceEditAndLabelView.updateILikeUserInfoFailure();
		}
		return super.onFailure(url, e);
	}

}
