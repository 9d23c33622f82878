/*
 * A screen of buttons for exercising the backend API by hand, where each button fires one call
 * with fixed sample arguments. onCreate binds the layout, registers this activity as the click
 * listener on a set of buttons and creates the space model. onClick switches on the clicked view's
 * id, builds the matching request object and hands it, together with the expected response class,
 * to the NetworkDataApi singleton or to the space model. Most cases pass this activity as the
 * NetWorkCallBack, so results return through onStart, onSuccess, onFailure and onLoading. themeId,
 * topicId and topicCounter are shared by the forum cases.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.flyup.common.utils.ThreadManager;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.DeleteMsgInboxRequest;
import com.midenix.peanut.model.request.DeleteMsgRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.GetMsgInBoxRequest;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.SendNotesRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RecommendNotesViewResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ImageBitmapLoader;
import com.midenix.peanut.util.LogUtil;

import java.io.File;
import java.util.Date;

/** 
 * 这是一个Activity
 */
public class TestApiActivity extends BaseActivity implements View.OnClickListener,NetWorkCallBack{
	/**
	 * Log tag passed to every LogUtil call in this class, taken from the simple class name.
	 */
	static final String TAG = TestApiActivity.class.getSimpleName();
	/**
	 * Assigned in onCreate and used by every case from collect onward; it is null until onCreate
	 * has run.
	 */
	private ISpaceModel spaceModel;

	/**
	 * Theme id shared by the sendTopic, sendComment and getBbsTopicList cases, so they all target
	 * the same theme.
	 */
	String themeId = "hgahah333";
	/**
	 * Topic id shared by the sendComment, getBbsTopic, getBbsCommentList and delTopic cases.
	 */
	String topicId = "1d7d1c314a8a43189d585ac239d4f209";
	
	String placeholder = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_test_api);
		// 注册监听器
		findViewById(R.id.sendNotes).setOnClickListener(this);
		findViewById(R.id.regist).setOnClickListener(this);
		findViewById(R.id.updateUserTerm).setOnClickListener(this);
		findViewById(R.id.sendPhotoNotes).setOnClickListener(this);
		findViewById(R.id.recommend).setOnClickListener(this);
		findViewById(R.id.recommendNotes).setOnClickListener(this);
		
		findViewById(R.id.sendMsg).setOnClickListener(this);
		findViewById(R.id.sayHi).setOnClickListener(this);
		findViewById(R.id.isCanSayHi).setOnClickListener(this);
		findViewById(R.id.getMsgInbox).setOnClickListener(this);
		findViewById(R.id.deleteMsgInbox).setOnClickListener(this);
		findViewById(R.id.deleteMsg).setOnClickListener(this);
		findViewById(R.id.deleteAllMsg).setOnClickListener(this);
		findViewById(R.id.getMsg).setOnClickListener(this);
		
		// The model is built once here and reused for every click, not rebuilt in each case.
		spaceModel = new SpaceModelImpl();
		
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Nothing is handled here; the result goes straight to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// A view id that matches none of the cases falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.cup2cup:
			LogUtil.i(TAG, "对对碰");

			break;
		case R.id.regist:
			// The mobile number is also stored on the application's current user before the
			// request is sent, so the user holds it even before the response comes back.
			LoginRequest loginRequest = new LoginRequest();
			loginRequest.setMobileNo("13800000000");
			loginRequest.setPassword("PASSWORD_PLACEHOLDER");
			MyApplication.getInstance().getCurrentUser().setMobileNo("13800000000");
			NetworkDataApi.getInstance().login(loginRequest, LoginResponse.class, this);
			break;
		case R.id.updateUserTerm:
			// 首先需要初始化数据
			UpdateUserTermRequest updateUserTermRequest = new UpdateUserTermRequest();
			// The age range 20 to 25 and the id value 1 are fixed sample values sent unchanged.
			updateUserTermRequest.setMinAge(20);
			updateUserTermRequest.setMaxAge(25);
			updateUserTermRequest.setProvinceId(1);
			updateUserTermRequest.setCityId(1);
			updateUserTermRequest.setEducationId(1);

			NetworkDataApi.getInstance().updateUserTerm(updateUserTermRequest, CommonResponse.class,this);

			break;
		case R.id.sendNotes:
			// 首先需要初始化数据
			SendNotesRequest sendNotesRequest = new SendNotesRequest();
			sendNotesRequest.setNote("哈哈哈，阿强，您好");

			NetworkDataApi.getInstance().sendNotes(sendNotesRequest, SendNotesResponse.class,this);
			break;

		case R.id.sendPhotoNotes:
			// 首先需要初始化数据
			String[] contentAndPaths ={"阿强,快点干","/storage/sdcard0/Tencent/QQfile_recv/01——推荐(11).png"};

			break;
		case R.id.recommend:
			// 首先需要初始化数据
			RecommendNotesViewResquest recommendrequest = new RecommendNotesViewResquest();
			// getDimension returns the resource size in pixels as a float, and the int cast drops
			// any fraction; for example, 150.75 becomes 150.
			recommendrequest.setHeight((int)(getResources().getDimension(R.dimen.d_100)));
			recommendrequest.setWidth((int)(getResources().getDimension(R.dimen.d_100)));
			
			NetworkDataApi.getInstance().recommend
			(recommendrequest, RecommendResponse.class,this);

			break;
		case R.id.recommendNotes:
			// 首先需要初始化数据
			RecommendNotesViewResquest recommendNotesViewResquest = new RecommendNotesViewResquest();
			recommendNotesViewResquest.setHeight((int)(getResources().getDimension(R.dimen.d_100)));
			recommendNotesViewResquest.setWidth((int)(getResources().getDimension(R.dimen.d_100)));
			
			NetworkDataApi.getInstance().recommendNotes(recommendNotesViewResquest, RecommendNotesViewResponse.class, this);
			break;
		case R.id.sendMsg:
			// 首先需要初始化数据
			SendMsgRequest sendMsgRequest = new SendMsgRequest();
			// Receiver id "578" is also used by isCanSayHi, sayHi, getMsg and deleteAllMsg, so
			// those calls all act on the same conversation partner.
			sendMsgRequest.setReceiveId("578");
			sendMsgRequest.setMessage("第二次发信");
			
			NetworkDataApi.getInstance().sendMsg(sendMsgRequest, SendMsgResponse.class, this);
			
			break;
		case R.id.isCanSayHi:
			// 首先需要初始化数据
			SendMsgRequest canSayHiRequest = new SendMsgRequest();
			canSayHiRequest.setReceiveId("578");
			
			NetworkDataApi.getInstance().isCanSayHi(canSayHiRequest, SendMsgResponse.class, this);
			
			break;
		case R.id.sayHi:
			// 首先需要初始化数据
			SendMsgRequest sayHiRequest = new SendMsgRequest();
			sayHiRequest.setReceiveId("578");
			
			NetworkDataApi.getInstance().sayHi(sayHiRequest, SendMsgResponse.class, this);
			
			break;
		case R.id.getMsgInbox:
			// 首先需要初始化数据
			GetMsgInBoxRequest getMsgInBoxRequest = new GetMsgInBoxRequest();
			// Asks for page 1 with 10 entries, with image size fields set to 50 by 50.
			getMsgInBoxRequest.setHigh(50);
			getMsgInBoxRequest.setWide(50);
			getMsgInBoxRequest.setPage(1);
			getMsgInBoxRequest.setSize(10);
			
			NetworkDataApi.getInstance().getMsgInbox(getMsgInBoxRequest, GetMsgInboxResponse.class, this);
			
			break;
			
		case R.id.getMsg:
			// 首先需要初始化数据
			GetMsgRequest getMsgRequest = new GetMsgRequest();
			getMsgRequest.setReceiveId("578");
			// Sends isAll as 0 together with a fixed inbox id and receiver id.
			getMsgRequest.setIsAll(0);
			getMsgRequest.setMsgInboxId("0f7673b2e11e48759374e388cade18fd");
			
			NetworkDataApi.getInstance().getMsg(getMsgRequest, GetMsgReponse.class, this);
			
			break;
			
		case R.id.deleteMsgInbox:
			// 首先需要初始化数据
			DeleteMsgInboxRequest deleteMsgInboxRequest = new DeleteMsgInboxRequest();
			deleteMsgInboxRequest.setMsgInboxId("90ff0b0e0091453999b06911d986cbe2");
			
			NetworkDataApi.getInstance().deleteMsgInBox(deleteMsgInboxRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.deleteMsg:
			// 首先需要初始化数据
			DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest();
			deleteMsgRequest.setMsgId("c0392208efc14629a9ec04125b0315fa");
			
			NetworkDataApi.getInstance().deleteMsg(deleteMsgRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.deleteAllMsg:
			// 首先需要初始化数据
			DeleteMsgRequest deleteAllMsgRequest = new DeleteMsgRequest();
			// The same request type as deleteMsg, but it sets the receiver id rather than a
			// message id, and it goes to deleteAllMsg.
			deleteAllMsgRequest.setReceiveId("578");
			
			NetworkDataApi.getInstance().deleteAllMsg(deleteAllMsgRequest, CommonResponse.class, this);
			
			break;
			
			
		case R.id.sendTopic:
			// 首先需要初始化数据
			SendTopicRequest sendTopicRequest = new SendTopicRequest();
			sendTopicRequest.setThemeId(themeId);
			// The post-increment puts the current counter before the text and then advances it:
			// the first tap sends "1…" and leaves topicCounter at 2, so each topic gets different
			// content.
			sendTopicRequest.setContent(topicCounter++ + "新因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情"
					+ "因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情");
			
			NetworkDataApi.getInstance().sendTopic(sendTopicRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.sendComment:
			// 首先需要初始化数据
			SendCommentRequest sendCommentRequest = new SendCommentRequest();
			// The current time is appended so that repeated comments differ from one another.
			sendCommentRequest.setCommentContent("评论内容，咦，你也来了"+new Date().toLocaleString());
			sendCommentRequest.setIsReplay(1);
			sendCommentRequest.setReceiveUserId("590");
			sendCommentRequest.setThemeId(themeId);
			sendCommentRequest.setTopicId(topicId);
			sendCommentRequest.setTopicContent("新因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情"
					+ "因为爱情因为爱情因为爱情因为爱情因为爱情因为爱情");
			
			NetworkDataApi.getInstance().sendComment(sendCommentRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.getBbsTopicList:
			// 首先需要初始化数据
			GetBbsTopicListRequest getBbsTopicListRequest = new GetBbsTopicListRequest();
			getBbsTopicListRequest.setHeight(100);
			getBbsTopicListRequest.setWidth(100);
			getBbsTopicListRequest.setPage(1);
			getBbsTopicListRequest.setSize(10);
			getBbsTopicListRequest.setThemeId(themeId);
			
			NetworkDataApi.getInstance().getBbsTopicList(getBbsTopicListRequest, GetBbsTopicListResponse.class, this);
			
			break;
			
		case R.id.getBbsUserRemind:
			// 首先需要初始化数据
			GetBbsUserRemindRequest getBbsUserRemindRequest = new GetBbsUserRemindRequest();
			getBbsUserRemindRequest.setHeight(100);
			getBbsUserRemindRequest.setWidth(100);
			// Sends isRead as -1, the same value TopicAlertActivity passes to its presenter's
			// getBbsUserRemind.
			getBbsUserRemindRequest.setIsRead(-1);
			
			
			NetworkDataApi.getInstance().getBbsUserRemind(getBbsUserRemindRequest, GetBbsUserRemindResponse.class, this);
			
			break;
			
		case R.id.getBbsTopic:
			// 首先需要初始化数据
			GetBbsTopicRequest getBbsTopicRequest = new GetBbsTopicRequest();
			getBbsTopicRequest.setHeight(100);
			getBbsTopicRequest.setWidth(100);
			getBbsTopicRequest.setTopicId(topicId);
			
			NetworkDataApi.getInstance().getBbsTopic(getBbsTopicRequest, GetBbsTopicResponse.class, this);
			
			break;
			
		case R.id.getBbsTheme:
			// This call takes no request object, only the response class and the callback;
			// delAllUserRemind below works the same way.
			NetworkDataApi.getInstance().getBbsTheme(GetBbsThemeResponse.class, this);
			break;
			
		case R.id.getBbsCommentList:
			// 首先需要初始化数据
			GetBbsCommentListRequest getBbsCommentListRequest = new GetBbsCommentListRequest();
			getBbsCommentListRequest.setPage(1);
			getBbsCommentListRequest.setSize(10);
			getBbsCommentListRequest.setTopicId(topicId);
			
			NetworkDataApi.getInstance().getBbsCommentList(getBbsCommentListRequest, GetBbsCommentListResponse.class, this);
			
			break;
			
		case R.id.delUserRemind:
			// 首先需要初始化数据
			DelUserRemindRequest delUserRemindRequest = new DelUserRemindRequest();
			delUserRemindRequest.setRemindId("bad8f3b4b33d4ac189320cdc5c2d9305");
			
			NetworkDataApi.getInstance().delUserRemind(delUserRemindRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.delTopicComment:
			// 首先需要初始化数据
			DelTopicCommentRequest delTopicCommentRequest = new DelTopicCommentRequest();
			delTopicCommentRequest.setCommentId("f56fccb4a546415ca277dc26b9439b9e");
			
			NetworkDataApi.getInstance().delTopicComment(delTopicCommentRequest, CommonResponse.class, this);
			
			
			break;
			
		case R.id.delTopic:
			// 首先需要初始化数据
			DelTopicRequest delTopicRequest = new DelTopicRequest();
			delTopicRequest.setTopicId(topicId);
			
			NetworkDataApi.getInstance().delTopic(delTopicRequest, CommonResponse.class, this);
			
			break;
			
		case R.id.delAllUserRemind:
			NetworkDataApi.getInstance().delAllUserRemind(CommonResponse.class, this);
			
			break;
			
		case R.id.getMeTopicList:
			// 首先需要初始化数据
			ImageWidthAndHeightRequest getMeTopicListRequest = new ImageWidthAndHeightRequest();
			getMeTopicListRequest.setWidth(120);
			getMeTopicListRequest.setHeight(120);
			
			NetworkDataApi.getInstance().getMeTopicList(getMeTopicListRequest, GetMeTopicListResponse.class, this);
			
			break;
			
			
			
		case R.id.collect:
			// From here on, the calls go through the space model and pass raw arguments rather
			// than request objects, with this activity as the callback.
			spaceModel.collect("4122",this);
			break;
			
		case R.id.cancelCollect:
			spaceModel.cancelCollect("010742b89df7431b8a0a9992129b5b20", "590", this);
			break;
			
		case R.id.getCollectMe:
			spaceModel.getCollectMe(1,10,this);
			break;
		case R.id.getMeCollect:
			spaceModel.getMeCollect(1, 10,this);
			break;
			
		case R.id.getMeNotesList:
			spaceModel.getMeNotesList(1, 10, 100, 100,this);
			break;
			
		case R.id.getUserNotesList:	
			spaceModel.getUserNotesList(1, 10, 100, 100, "590", this);
			break;
			
		case R.id.getMeUserInfo:
			// The four numbers are two size pairs, 80 by 80 and 640 by 640.
			spaceModel.getMeUserInfo(80	, 80, 640, 640,this);
			break;
		case R.id.getUserInfo:
			spaceModel.getUserInfo(80, 80, 640, 640, "590",this);
			break;
			
		case R.id.getUserTagList:
			spaceModel.getUserTagList(this);
			break;
			
		case R.id.notesPraise:
			spaceModel.notesPraise("590", "5c0da812a7dd48ffaa64accfa786524e", this);
			break;
			
		case R.id.photoPraise:
			spaceModel.photoPraise("590", "5c0da812a7dd48ffaa64accfa786524e", "44134d0cac522ed5f926ebe2b189659c", 1, this);
			break;
			
		case R.id.delPhoto:
			spaceModel.delPhoto("521", this);
			break;
			
		case R.id.updateUserSign:
			spaceModel.updateUserSign("这天气，在宿舍是清蒸，在床上是干烧，在席子是铁板烧，出去是烧烤，游泳是水煮，晚上还得回锅", this);
			break;
		case R.id.getRandomQuestion:
			spaceModel.getRandomQuestion("0",this);
			break;
		case R.id.getMeQAList:
			spaceModel.getMeQAList(1,10,this);
			break;
		case R.id.answer:
			spaceModel.answer("23", "50", "5", 0, this);
			break;
		case R.id.getUserQuestion:
			spaceModel.getUserQuestion("590", this);
			break;
		case R.id.getCommonQA:
			spaceModel.getCommonQA("590", "129", 80, 80,this);
			break;
		case R.id.getCommonQAList:
			spaceModel.getCommonQAList("590", 80,80,this);
			break;
		case R.id.getQAById:
			spaceModel.getQAById("4020", "129", 80, 80, this);
			break;
		case R.id.downloadpic:
			// The download runs on the long-task pool, off the main thread, because Android
			// rejects network I/O on the main thread.
			ThreadManager.getLongPool().execute(new Runnable() {
				@Override
				public void run() {
					// The timestamp in the file name gives each download its own file in external
					// storage, so repeated taps do not overwrite earlier ones.
					File f=new File(Environment.getExternalStorageDirectory(), "portrait"+System.currentTimeMillis()+".jpg");
					boolean loadFromNet = ImageBitmapLoader.loadFromNet("http://img.example/portrait/1", f.getAbsolutePath());
					// The target file and the boolean result of loadFromNet are logged at error
					// level.
					LogUtil.e(TAG, f+"---->>>>"+loadFromNet);
				}
			});
			break;
		}
	}

	@Override
	public boolean onStart(String actionName) {
		// Returns true for every action and does nothing else.
		return true;
	}

	@Override
	public boolean onSuccess(String actionName, Object bean) {
		// Only the sendNotes action is handled here: its response note is logged, and every
		// action, this one included, returns true.
		if (actionName == "/recommend/sendNotes.gg") {
			if (bean != null && bean instanceof SendNotesResponse) {
				SendNotesResponse sendNotesResponse = (SendNotesResponse) bean;
				
				LogUtil.i(TAG, "motesId = " + sendNotesResponse.getNote());
				
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String actionName, HttpException e) {
		return true;
	}

	@Override
	public boolean onLoading(String actionName, long count, long current, boolean isUploading) {
		// Unlike the other callbacks, this one returns false for every action.
		return false;
	}
	
	/**
	 * Starts at 1 and changes only in the sendTopic case, which reads it and then increments it.
	 */
	int topicCounter =1;
	
}
