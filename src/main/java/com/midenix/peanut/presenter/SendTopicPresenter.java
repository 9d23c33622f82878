/*
 * Sends text-only or photo posts and loads the post theme list, reporting results through
 * ISendTopicView callbacks. Themes cached on the application object are shown directly, and only a
 * null cache leads to a server request. onSuccess checks the error codes -23 and -35 before it
 * looks at the tag; then it handles each send tag through the intercept helper, and the theme tag
 * through a list refresh.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISendTopicView;
import com.midenix.peanut.view.activityimpl.InterceptActivity;

import java.util.List;

public class SendTopicPresenter extends Presenter{

	ISendTopicView view;
	private ITopicModel topicModel;
	
	public SendTopicPresenter(ISendTopicView view) {
		this.topicModel = new TopicModelImpl();
		this.view = view;
	}

	public void sendTopic(String themeId, String content){
		LogUtil.i(TAG, " 发送纯 文话题");
		topicModel.sendTopic(themeId, content, this);
	}

	public void sendPhotoTopic(String themeId, String content, List<String> photoList){
		LogUtil.i(TAG, " 发送带图话题");
		topicModel.sendTopicWithPhotos(themeId, content, photoList, this);
	}
	
	public void getBbsTheme(){
		List<BbsTheme> topicThemes = MyApplication.getInstance().getBbsThemes();
		if (null == topicThemes) {
			topicModel.getBbsTheme(this);
		}else {
			// A non-null cache is shown even when it is empty, and no request is made.
			view.refreshListView(topicThemes);
		}
	}
	
	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(tag, object)) {
			// Codes -23 and -35 end handling for every tag, including the theme request, before
			// the tag is read.
			switch (object.getErrorCode()) {
			case -23 :
				view.onSendTopicFail();
				return true;
			case -35 :
				view.onSendTopicDenil();
				return true;
			default:
				if ("/bbs/sendTopic.gg".equals(tag)) {
					if (object instanceof CommonResponse) {
						CommonResponse response = (CommonResponse)object;
						// Success or failure is reported only when the check with
						// INTERCEPT_SEND_TOPIC returns false. The one-argument check below runs on
						// its own and can report failure as well.
						if(!IntentUtils.actionIntercept(response.getErrorCode(), InterceptActivity.INTERCEPT_SEND_TOPIC))
							if(response.getStatus() == 1){
								view.onSendTopicSuccess();
							}else {
								view.onSendTopicFail();
							}
						if(IntentUtils.actionIntercept(response.getErrorCode())){
							view.onSendTopicFail();
						}	
					}
				}else if ("/bbs/sendPhotoTopic.gg".equals(tag)) {
					// Same handling as the text-only branch, but for the photo tag.
					if (object instanceof CommonResponse) {
						CommonResponse response = (CommonResponse)object;
						if(!IntentUtils.actionIntercept(response.getErrorCode(), InterceptActivity.INTERCEPT_SEND_TOPIC))
							if(response.getStatus() == 1){
								view.onSendTopicSuccess();
							}else {
								view.onSendTopicFail();
							}
						if(IntentUtils.actionIntercept(response.getErrorCode())){
							view.onSendTopicFail();
						}
					}
					
				}else if("/bbs/getBbsTheme.gg".equals(tag)){
					if (object instanceof GetBbsThemeResponse) {
						GetBbsThemeResponse themeResponse = (GetBbsThemeResponse)object;
						// The theme list is shown but is not written back to the application cache
						// here.
						view.refreshListView(themeResponse.getThemeList());
					}
				
				
				}else {
					LogUtil.i(TAG, "the tag is not expected");
				}
				break;
			}			
		}
		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		DialogUtils.closeProgressFragment();
		// The dialog is always closed, but only the two send tags notify the view; a failed theme
		// request shows nothing.
		if ("/bbs/sendPhotoTopic.gg".equals(tag)) {
			view.onSendTopicServerError();
		}else if("/bbs/sendTopic.gg".equals(tag)){
			view.onSendTopicServerError();
		}
		
		return true;
	}

}
