/*
 * View model behind MySpaceDetailFragment2. It sends profile-space requests for user info, notes,
 * audio, video, medals, gifts, praise list, subtitle, report, blacklist, collect, upload and
 * messages, and passes itself as the callback for each one. Responses come back through onSuccess
 * and onFailure, which pick the fragment callback by matching the request tag string. Some request
 * methods store values in fields, such as the collect target, nickname, avatar and upload path,
 * that a later success handler reads. Those fields therefore hold the values from the most recent
 * call, not necessarily from the request being answered. A message is first inserted into the
 * local message database in a background task, then sent, and a successful send response updates
 * that stored row.
 */
package com.midenix.peanut.viewModel;

import android.os.AsyncTask;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.InviteUploadPicRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.ExtendUserInfoResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetUserAudioSignResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.GetUserSubtitleResponse;
import com.midenix.peanut.model.response.GetUserVideoResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.fragmentimpl.MySpaceDetailFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MySpaceDetailModel extends LibraryModel<MySpaceDetailFragment2> {
	/**
	 * Used by flashUserInfo, upload, collect, updateUserSign and the message task; its callbacks
	 * also arrive in onSuccess and onFailure.
	 */
	ISpaceModel spaceModel = new SpaceModelImpl();
	/**
	 * Set by both collect and sendMsg and read by the collect success handler, so a sendMsg made
	 * before a collect response arrives changes the name stored with that collect message.
	 */
	String nickName;
	String avatar;
	/**
	 * Holds the last non-null user fetched under the getUserInfo1 tag; a null result leaves the
	 * previous value in place.
	 */
	private UserView userView;
	/**
	 * Receiver id written into the local message created when a collect succeeds.
	 */
	private String collectUserId;
	/**
	 * Kept so the uploadIcon success handler can record this path as the new portrait.
	 */
	private String uploadPath;

	public MySpaceDetailModel(MySpaceDetailFragment2 view) {
		super(view);
	}

	/**
	 * For the user's own profile, a UserView already cached in MyApplication is shown at once with
	 * no request. That cache is filled by the getMeUserInfo success handler. Other users' profiles
	 * are always fetched from the network.
	 */
	public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMine) {
		if (isMine) {
			UserView userView = MyApplication.getInstance().getUserView();
			if (userView == null) {
				GetMeUserInfoRequest getMeUserInfoRequest = new GetMeUserInfoRequest();
				getMeUserInfoRequest.setSmallHeight(smallHeight);
				getMeUserInfoRequest.setSmallWidth(smallWidth);
				getMeUserInfoRequest.setBigHeight(bigHeight);
				getMeUserInfoRequest.setBigWidth(bigWidth);
				NetworkDataApi.getMeUserInfo(getMeUserInfoRequest, this);
			} else {
				mView.refreshUserInfo(userView);
			}
		} else {
			GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
			getUserInfoRequest.setSmallHeight(smallHeight);
			getUserInfoRequest.setSmallWidth(smallWidth);
			getUserInfoRequest.setBigHeight(bigHeight);
			getUserInfoRequest.setBigWidth(bigWidth);
			getUserInfoRequest.setLookUserId(lookUserId);
			NetworkDataApi.getInstance().getUserInfo(getUserInfoRequest, GetUserInfoResponse.class, this);
		}
	}

	/**
	 * Always sends the own-profile request, even when a cached UserView exists.
	 */
	public void forceUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight) {
		GetMeUserInfoRequest getMeUserInfoRequest = new GetMeUserInfoRequest();
		getMeUserInfoRequest.setSmallHeight(smallHeight);
		getMeUserInfoRequest.setSmallWidth(smallWidth);
		getMeUserInfoRequest.setBigHeight(bigHeight);
		getMeUserInfoRequest.setBigWidth(bigWidth);
		NetworkDataApi.getMeUserInfo(getMeUserInfoRequest, this);
	}

	public void getMeCollect(int page, int size) {
	}

	public void getUserReceiveGiftList(String lookUserId) {
		// Width and height are both 80dp, converted to pixels.
		NetworkDataApi.getInstance().getUserReceiveGiftList(lookUserId, UIUtils.dip2px(80), UIUtils.dip2px(80), this);
	} 

	public void putSubtitle(String userId, String subtitle) {
		NetworkDataApi.putSubtitle(userId, subtitle, this);
	}

	public void extendUserInfo(String noteId) {
		NetworkDataApi.extendUserInfo(noteId, this);
	}

	@Override
	public boolean onStart(String tag) {
		return super.onStart(tag);
	}

	/**
	 * Sends five independent requests; their responses can arrive in any order, and each is
	 * handled separately by its tag in onSuccess.
	 */
	public void loadCompleteUserInfo(String userId) {

		extendUserInfo(userId);
		getUserAudioSign(userId);
		getUserVedio(userId);
		getUserNotesList(userId);
		getMedalList(userId);
	}
	
	public void getUserSubtitle(String userId){
		NetworkDataApi.getUserSubtitle(userId, this);
	}

	/**
	 * 声音
	 * 
	 * @param userId
	 */
	public void getUserAudioSign(String userId) {
		NetworkDataApi.getUserAudioSign(userId, this);
	}

	/**
	 * 视频
	 * 
	 * @param userId
	 */
	public void getUserVedio(String userId) {
		NetworkDataApi.getUserVedio(userId, this);
	}

	/**
	 * Page 1 with size 1 asks for a single notes entry at 80dp by 80dp.
	 */
	public void getUserNotesList(String lookUserId) {
		GetUserNotesListRequest request = new GetUserNotesListRequest();
		request.setPage(1);
		request.setSize(1);
		request.setWidth(UIUtils.dip2px(80));
		request.setHeight(UIUtils.dip2px(80));
		request.setLookUserId(lookUserId);
		NetworkDataApi.getInstance().getUserNotesList(request, GetUserNotesListResponse.class, this);
	}

	/**
	 * 获取喜欢列表
	 */
	public void getPraiseList() {
		GetPraiseRequest request = new GetPraiseRequest();
		request.setRead(0);
		NetworkDataApi.getPraiseList(request, GetPraiseResponse.class, this);
	}

	/**
	 * 徽章
	 * 
	 * @param id
	 */
	public void getMedalList(String id) {
		NetworkDataApi.getInstance().getMedalList(id, this);
	}

	/**
	 * 邀请ta操作
	 */
	public void inviteTaUploadPic(String userId) {
		// Returns without sending a request when the id is empty.
		if (StringUtil.isEmpty(userId)) {
			return;
		}
		InviteUploadPicRequest request = new InviteUploadPicRequest();
		request.setToUserId(userId);
		NetworkDataApi.getInstance().inviteUploadPic(request, CommonResponse.class, this);
	}

	public void getCollectNum() {
		NetworkDataApi.getInstance().getCollectNum(0, this);
	}

	public void report(int type, String toUserId, String reason) {
		NetworkDataApi.getInstance().reportUser(type, toUserId, reason, this);
	}

	/**
	 * Unlike getUserInfo, this never reads the cached UserView and always goes through spaceModel.
	 */
	public void flashUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMine) {
		if (isMine) {
			spaceModel.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, this);
		} else {
			spaceModel.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
		}
	}

	public void upload(String path) {
		// Stored before the request so the uploadIcon success handler can use it.
		uploadPath = path;
		spaceModel.upload(this, path);
	}

	/**
	 * The receiver id, name and avatar are stored for the collect success handler, which builds a
	 * local message from them.
	 */
	public void collect(String userId, String nickName2, String avatorUrl2) {
		nickName=nickName2;
		avatar=avatorUrl2;
		collectUserId = userId;
		spaceModel.collect(userId, this);
	}

	public void sendMsg(String content, String userId, String avatorUrl2, String nickname2) {
		// The name and avatar are also passed to InsertAndSendMsgTask, so a later collect or
		// sendMsg call cannot change what the task stores.
		this.nickName = nickname2;
		this.avatar = avatorUrl2;
		// The order of the arguments is content, receiver id, nickname, avatar, matching the
		// indices read in InsertAndSendMsgTask.doInBackground.
		new InsertAndSendMsgTask().execute(content, userId, nickname2, avatorUrl2);
	}

	public void updateUserSign(String userSign) {
		spaceModel.updateUserSign(userSign, this);
	}

	@Override
	public boolean onSuccess(String tag, BaseResponse object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		// When the base onSuccess returns true, only the two user-info tags are reported as server
		// errors and any other tag is dropped. The method still returns true.
		if (super.onSuccess(tag, object)) {
			if ("/space/getMeUserInfo.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			} else if ("/space/getUserInfo1.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			}
		} else {
			// Codes -301, -31 and -27 end handling for every tag, and -301 shows a toast only for
			// uploadIcon. Code -28 ends handling only for the notes list. For example, a collect
			// response with code -28 reaches the break and is then handled by the collect branch
			// as usual.
			switch (object.getErrorCode()) {
			case -301:
				 if ("/user/uploadIcon.gg".equals(tag)) {
				 UIUtils.showToastSafe("今天已经上传5次了");
				 }
				return true;

			case -28:
				if ("/space/getUserNotesList.gg".equals(tag)) {
					mView.onGetUserNotesFail();
					return true;
				}
				break;
			case -31:
				return true;
			case -27:
				return true;
			default:
				break;
			}

			// The counts are copied onto the UserView and it is cached in MyApplication, so a
			// later getUserInfo with isMine true is served locally. refreshUserInfo is called even
			// when the UserView is null.
			if ("/space/getMeUserInfo.gg".equals(tag)) {
				if (object instanceof GetMeUserInfoResponse) {
					GetMeUserInfoResponse response = (GetMeUserInfoResponse) object;
					UserView userView = response.getUserView();
					if (userView != null) {
						userView.setNotesCount(response.getNotesCount());
						userView.setUserQACount(response.getUserQACount());
						userView.setVisitNum(response.getVisitNum());
						userView.setVisitUnReadNum(response.getVisitUnReadNum());
						MyApplication.getInstance().setUserView(userView);
					}
					mView.refreshUserInfo(userView);
				}
			} else if ("/space/getUserInfo1.gg".equals(tag)) {
				// Another user's info is kept only in this model's field, not in the application
				// cache.
				if (object instanceof GetUserInfoResponse) {
					GetUserInfoResponse response = (GetUserInfoResponse) object;
					UserView userView = response.getUserView();
					if (userView != null) {
						userView.setNotesCount(response.getNotesCount());
						userView.setUserQACount(response.getUserQACount());
						this.userView = userView;
					}
					mView.refreshUserInfo(userView);
				}
			} else if ("/space/updateUserSign.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						mView.onUpdateUserSignSuccess();
					} else {
						mView.onUpdateUserSignFail();
					}
				}
			} else if ("/msg/getPraiseList.gg".equals(tag)) {
				// The cast relies on this tag always carrying a GetPraiseResponse; there is no
				// instanceof check here.
				GetPraiseResponse response = (GetPraiseResponse) object;
				if (response.getStatus() == 1) {
					mView.onGetPraiseListSuccess(response);
				} else {
					mView.onGetPraiseListFail();
				}

			} else if ("/space/putSubtitle.gg".equals(tag)) {
				if (object.isSuccessful()) {
					mView.onPutsubtitleSuccess();
				} else {
					mView.onPutsubtitleFail();
				}
			} else if ("/space/extendUserInfo.gg".equals(tag)) {
				if (object instanceof ExtendUserInfoResponse) {
					if (object.isSuccessful()) {
						mView.onExtendUserInfoSuccess((ExtendUserInfoResponse) object);
					} else {
						mView.onExtendUserInfoFail();
					}
				}
			} else if ("/space/getUserNotesList.gg".equals(tag)) {
				// Only the -28 case reports a failure here; any other response with this tag is
				// cast and passed on as a success.
				GetUserNotesListResponse response = (GetUserNotesListResponse) object;
				mView.onGetUserNotesSuccess(response.getUserNotesViewList());
			} else if ("/space/getUserAudioSign.gg".equals(tag)) {
				if (object.isSuccessful()) {
					mView.onGetUserAudioSuccess((GetUserAudioSignResponse) object);
				} else {
					mView.onGetUserAudioFail();
				}
			} else if ("/space/getUserSubtitle.gg".equals(tag)) {
				if (object.isSuccessful()) {
					mView.onGetusersubtitleSuccess((GetUserSubtitleResponse)object);
				} else {
					mView.onGetusersubtitleFail();
				}
			}else if ("/space/getUserVedio.gg".equals(tag)) {
				if (object.isSuccessful()) {
					mView.onGetUserVideoSuccess((GetUserVideoResponse) object);
				} else {
					mView.onGetUserVideoFail();
				}
			} else if ("/report/reportUser.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						mView.onReportSuccess();
					} else {
						mView.onReportFail();
					}
				}
			} else if ("/space/collect.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					final CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						// 收藏成功出现消息提示
						mView.onCollectSuccess();
						// The fields are copied into finals so the background task keeps the
						// values read when this response arrives, even if collect or sendMsg
						// changes the fields later.
						final String receiveId = collectUserId;
						final String receiveNickName = nickName;
						final String receiveAvatar = avatar;
						// 在本地数据库中插入一条消息
						new AsyncTask() {

							@Override
							protected Object doInBackground(Object... params) {
								LogUtil.i(TAG, "insert msg into db start");
								final MessageView message = new MessageView();
								// An empty sender id is only logged, and the insert still goes
								// ahead with it.
								String sendId = MyApplication.getInstance().getUser_2().getUserId();
								if (StringUtil.isEmpty(sendId)) {
									LogUtil.i(TAG, "my userId is null");
								}
								LogUtil.i(TAG, "the receiveId = " + receiveId + "my id =" + sendId);
								message.setSendId(sendId);
								message.setReceiveId(receiveId);
								// The stored content is a fixed prefix followed by the server's
								// message text.
								message.setContent("我" + response.getMessage());
								message.setMsgType("2");
								message.setMsgStatus(2);
								message.setSendTime(response.getSendTime());
								message.setMsgContentId(response.getMsgContentId());
								message.setNickName(receiveNickName);
								message.setAvatar(receiveAvatar);

								// The inserted row's URI is returned but not used, since
								// onPostExecute is empty.
								return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), message);
							}

							@Override
							protected void onPostExecute(Object result) {
							}

						}.execute();
					} else {
						mView.onCollectFail();
					}
				}
			} else if ("/space/saveBlackList.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						mView.onPullblackSuccess();
					} else {
						mView.onPullblackFail();
					}
				}
			}else if ("/space/getMeCollect.gg".equals(tag)) {
				// nothing to do for this tag
			} else if ("/user/uploadIcon.gg".equals(tag)) {
				if (object instanceof UpLoadIconResponse) {
					UpLoadIconResponse response = (UpLoadIconResponse) object;
					if (response.getIsSucceed() ==1) {
						// On success, the shared selected-image list is cleared before the user
						// data is updated.
						Constants.mSelectedImage.clear();
						
						// This runs on ThreadManager's single pool. It updates the in-memory user
						// and the cached UserView, then saves the portrait and state through
						// PeanutContract. It reads uploadPath when it runs, so an upload call made
						// before then changes the path that gets written.
						ThreadManager.getSinglePool().execute(new Runnable() {
							
							@Override
							public void run() {
								MyApplication.getInstance().getUser_2().setPortrait_path(uploadPath);
								MyApplication.getInstance().getUser_2().setUseStatus(0);
								UserView userView = MyApplication.getInstance().getUserView();
								if(userView != null){
									userView.setUserIcon(uploadPath);
									userView.setIconStatus(0);
								}
								PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
							}
						});
					}
				}
			} else if ("/recommend/sendPhotoNotes.gg".equals(tag)) {
				LogUtil.i(TAG, " 修改完头像，完成动态更新 sendPhotoNotes");
			} else if ("/space/getUserReceiveGiftList.gg".equals(tag)) {
				if (object instanceof GetUserReceiveGiftListResponse) {
					final GetUserReceiveGiftListResponse response = (GetUserReceiveGiftListResponse) object;
					List<UserReceiveGiftView> oldUserReceiveGiftViewList = response.getUserReceiveGiftViewList();
					// Entries that equal one another under UserReceiveGiftView.equals are merged
					// into the first one kept, and its giftNum goes up by 1 for each repeat. The
					// kept entries are objects from the original list. For example, with A
					// (giftNum 1), B (giftNum 1) and A2 equal to A, the result is A (2), B (1).
					// That list is sorted with the highest count first, and
					// refreshUserReceiveGiftView receives the original size, 3.
					if (oldUserReceiveGiftViewList != null && oldUserReceiveGiftViewList.size() > 0) {
						List<UserReceiveGiftView> newUserReceiveGiftViewList = new ArrayList<UserReceiveGiftView>();
						for (UserReceiveGiftView userReceiveGiftView : oldUserReceiveGiftViewList) {
							if (newUserReceiveGiftViewList.contains(userReceiveGiftView)) {
								UserReceiveGiftView other = newUserReceiveGiftViewList.get(newUserReceiveGiftViewList.indexOf(userReceiveGiftView));
								other.setGiftNum(other.getGiftNum() + 1);
							} else {
								newUserReceiveGiftViewList.add(userReceiveGiftView);
							}
						}
						// Collections.sort is stable, so entries with equal giftNum keep the order
						// in which they first appeared.
						Collections.sort(newUserReceiveGiftViewList, new Comparator<UserReceiveGiftView>() {

							@Override
							public int compare(UserReceiveGiftView lhs, UserReceiveGiftView rhs) {
								if (lhs.getGiftNum() > rhs.getGiftNum()) {
									return -1;
								} else if (lhs.getGiftNum() == rhs.getGiftNum()) {
									return 0;
								} else {
									return 1;
								}
							}
						});
						mView.refreshUserReceiveGiftView(newUserReceiveGiftViewList, oldUserReceiveGiftViewList.size());
					} else {
						// A null or empty list is passed through unchanged with a count of 0.
						mView.refreshUserReceiveGiftView(oldUserReceiveGiftViewList, 0);
					}
				} else {
					// Reached when the response with this tag is not a
					// GetUserReceiveGiftListResponse.
					mView.onGetUserReceiveGiftViewFail();
				}
			} else if ("/space/getMedalList.gg".equals(tag)) {
				GetMedalListResponse response = (GetMedalListResponse) object;
				mView.refreshGetMedalList(response);
			} else if (tag.equals("/msg/sendMsg.gg")) {
				if (object instanceof SendMsgResponse) {
					final SendMsgResponse sendMsgResponse = (SendMsgResponse) object;
					// With status 1 and a non-empty msgId, the local row matched by msgId and
					// clientMsgId is set to status 2 with the server's sent time. With status 1
					// and an empty msgId, nothing happens.
					if (sendMsgResponse.getStatus() == 1) {
						// 消息发送成功
						if (!StringUtil.isEmpty(sendMsgResponse.getMsgId())) {
							LogUtil.i(TAG, "the msg send success and msdId =" + sendMsgResponse.getMsgId() + "and _id =" + sendMsgResponse.getClientMsgId());
							// 发送成功后更新本地消息数据库
							new AsyncTask() {

								@Override
								protected Object doInBackground(Object... params) {
									MessageContract.updateMsgStatus(MyApplication.getInstance().getContentResolver(),
											sendMsgResponse.getMsgId(), sendMsgResponse.getClientMsgId(), 2, sendMsgResponse.getSentTime());
									return null;
								}
							}.execute();
							UIUtils.showToastSafe("纸条发送成功");
						}
					} else {
						LogUtil.i(TAG, "the msg send fail");
						UIUtils.showToastSafe("纸条发送失败");
					}
				}
			} else if (tag.equals("/user/inviteUploadPhoto.gg")) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						UIUtils.showToastSafe("邀请成功");
					} else {
						UIUtils.showToastSafe("邀请失败");
					}
				}
			}  else {
				LogUtil.i(TAG, "the tag is not expected");
			}
		}

		return true;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		// The two user-info tags report a server error for any HTTP code. onSendMsgFail is called
		// only in the default branch, so a 500 on sendMsg does not trigger it.
		switch (error.code) {
		case 500:
			if ("/space/getMeUserInfo.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			} else if ("/space/getUserInfo1.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			}
			break;

		default:
			if ("/space/getMeUserInfo.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			} else if ("/space/getUserInfo1.gg".equals(tag)) {
				mView.onGetUserInfoServerError();
			} else if ("/msg/sendMsg.gg".equals(tag)) {
				mView.onSendMsgFail();
			}
			break;
		}
		// This chain runs whatever the HTTP code is. The medal list receives null instead of a
		// failure callback.
		if ("/report/reportUser.gg".equals(tag)) {
			mView.onReportFail();
		} else if ("/space/putSubtitle.gg".equals(tag)) {
			mView.onPutsubtitleFail();
		} else if ("/space/extendUserInfo.gg".equals(tag)) {
			mView.onExtendUserInfoFail();
		} else if ("/space/getUserNotesList.gg".equals(tag)) {
			mView.onGetUserNotesFail();
		} else if ("/space/getUserAudioSign.gg".equals(tag)) {
			mView.onGetUserAudioFail();
		} else if ("/msg/getPraiseList.gg".equals(tag)) {
			mView.onGetPraiseListFail();
		} else if ("/space/getMedalList.gg".equals(tag)) {
			mView.refreshGetMedalList(null);
		}
		LogUtil.i(TAG, "onFailure errorCode=" + error);
		return true;
	}

	public void pullBlack(String toUserId) {
		// The response arrives in onSuccess under the saveBlackList tag.
		NetworkDataApi.getInstance().saveBlackList(toUserId, this);
	}

	// 异步插入本地数据库一条消息并请求网络发送给服务器
	final class InsertAndSendMsgTask extends AsyncTask {
		/**
		 * Built in doInBackground and read in onPostExecute, which AsyncTask runs on the main
		 * thread after doInBackground finishes.
		 */
		MessageView message = null;

		@Override
		protected Object doInBackground(Object... params) {
			final String receiveId = (String) params[1];
			final String content = (String) params[0];
			LogUtil.i(TAG, "insert msg into db start");
			message = new MessageView();
			String sendId = MyApplication.getInstance().getUser_2().getUserId();
			if (StringUtil.isEmpty(sendId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + receiveId + "my id =" + sendId);
			message.setSendId(sendId);
			message.setReceiveId(receiveId);
			message.setContent(content);
			message.setMsgType("12");
			message.setMsgStatus(1);
			message.setSendTime(System.currentTimeMillis());
			message.setNickName((String) params[2]);
			message.setAvatar((String) params[3]);

			// The last path segment of the inserted row's URI is parsed as the local id.
			// Integer.valueOf throws NumberFormatException if that segment is not numeric.
			return Integer.valueOf(MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), message).getLastPathSegment());
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer id = (Integer) result;
			LogUtil.i(TAG, "insert msg into db end and id =" + id);
			if (spaceModel != null && message!=null) {
				// Only the local id, the receiver and the content are sent; the nickname and
				// avatar stay in the local row.
				spaceModel.sendMsg(id, message.getReceiveId(), null, message.getContent(), MySpaceDetailModel.this);
			}
		}
	}

}
