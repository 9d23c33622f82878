/*
 * Drives the postcard send screen: publishing a letter, uploading its video and answering a video
 * question. LoverLetterModelImpl performs each request with this presenter as the callback.
 * releaseLetter shows a dialog that onSuccess or onFailure must later hide. The video upload's
 * answer closes a progress fragment and passes the stored video's id and paths to the view. ansQA
 * also writes a local MessageBean from the current user to the sender.
 */
package com.midenix.peanut.presenter;

import android.os.Handler;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.dao.MessageDao;
import com.midenix.peanut.dao.RelationDao;
import com.midenix.peanut.event.QAEvent;
import com.midenix.peanut.model.bean.LLVideoBean;
import com.midenix.peanut.model.bean.MessageBean;
import com.midenix.peanut.model.bean.RelationBean;
import com.midenix.peanut.loverletter.ReleaseLoverLetter;
import com.midenix.peanut.model.impl.LoverLetterModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.LLPutVideoResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISendPostcardView;

public class SendPostcardPresenter extends Presenter {

	private ISendPostcardView sendPostcardView;
	private LoverLetterModelImpl loverLetterModel;

	public SendPostcardPresenter(ISendPostcardView sendPostcardView) {
		this.sendPostcardView = sendPostcardView;
		loverLetterModel = new LoverLetterModelImpl();
	}

	public void releaseLetter(final ReleaseLoverLetter releaseLoverLetter) {
		sendPostcardView.showDialog();
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one. The request starts 2000 ms after the dialog is shown.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loverLetterModel.releaseLoverLetter(releaseLoverLetter, SendPostcardPresenter.this);
			}
		}, 2000);
		
	}

	/** Uploads the letter's video with its first frame; the server's answer goes to setVideoData. */
	public void uploadVideo(String videoPath, String firstFramePath, int time) {
		loverLetterModel.uploadVideoToServer(videoPath, firstFramePath, time, this);
	}

	/**
	 * If a relation with source 40 exists for the sender, sends the selected answer
	 * and stores a local message for it.
	 * */
	public void ansQA(QAEvent event) {
		LogUtil.i(TAG, "ans = " + event.selectedAnswer);
		LogUtil.i(TAG, "pre_msg_type = " + event.preTypeId);
		
		RelationBean relationBean = RelationDao.query(
				UIUtils.getContext(), event.message.getSendId());
		if (relationBean != null && relationBean.getSource() == 40){
			LogUtil.i(TAG, "relation_tag = " + relationBean.getSource());
			LogUtil.i(TAG, relationBean.toString());
			int quetionIndex;
			// preTypeId "10401" maps to 1, "10404" to 2 and "10406" to 3. Every other value also
			// falls back to 3.
			if(event.preTypeId.equals("10401")){
				quetionIndex = 1;
			} else if (event.preTypeId.equals("10404")){
				quetionIndex = 2;
			} else if (event.preTypeId.equals("10406")){
				quetionIndex = 3;
			} else 
				quetionIndex = 3;
			
			int type = 1;
			// getSendId must hold a decimal number, or parseLong throws before any request is
			// sent.
			long usrId = Long.parseLong(event.message.getSendId());
			String words = event.selectedAnswer;
			loverLetterModel.ansVideoQA(type, quetionIndex, usrId, words, this);
			
			// The local message is inserted right after the request is issued, without waiting for
			// its callback, so it is stored whatever the server answers.
			MessageBean message = new MessageBean();
			message.setTypeId("10403");
			message.setContent("消息已发出请耐心等待TA的回复");
			message.setAvatar(event.message.getAvatar());
			message.setSendId(UserPreference.getUserId());
			message.setReceiveId(event.message.getSendId());
			message.setNickName(event.message.getNickName());
			message.syncSendTime(System.currentTimeMillis());
			MessageDao.insertMsg(message);
		} else  
			LogUtil.i(TAG, "relation_tag not found ");
	}
	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		// The paths below are handled only when the base class returns false, and both outcomes
		// return true.
		if(!super.onSuccess(url, response)){
			if(url.equals("/plugin/loveLetter/putVedio.gg")){
				DialogUtils.closeProgressFragment();
				if(response instanceof LLPutVideoResponse){
					LLPutVideoResponse llPutVideoResponse = (LLPutVideoResponse)response;
					// Only isSucceed 1 counts as success. A null vedioBean on success leaves the
					// view unchanged and shows no toast.
					if(llPutVideoResponse.getIsSucceed() == 1){
						LLVideoBean videoBean = llPutVideoResponse.vedioBean;
						if(videoBean != null){
							LogUtil.i(TAG, "上传视频成功 == " + videoBean.toString());
							sendPostcardView.setVideoData(videoBean.id, videoBean.vedioPath, videoBean.firstFramePath);
						}
					} else UIUtils.showToast("上传视频失败");
				}
			} else if(url.equals("/plugin/loveLetter/release.gg")){
				// The cast assumes the release path always yields a CommonResponse. The dialog
				// from releaseLetter is hidden after both status outcomes.
				CommonResponse commonResponse = (CommonResponse)response;
				LogUtil.i(url, ""+response.getStatus());
				if(commonResponse.getStatus() == 1){
					UIUtils.showToast("发送成功");
					sendPostcardView.finishActivity();
				} else UIUtils.showToast("发送失败");
				sendPostcardView.hideDialog();
			} else if(url.equals("http://video-upload.example/upload")){
				DialogUtils.closeProgressFragment();
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		// Runs for every failed path, not only release, so a failure of any request clears both
		// the dialog and the progress fragment.
		sendPostcardView.hideDialog();
		DialogUtils.closeProgressFragment();
		if(url.equals("/plugin/loveLetter/release.gg")){
			UIUtils.showToast("上传失败");
		}
		return super.onFailure(url, e);
	}
}
