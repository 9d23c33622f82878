/*
 * Hosts a PhotoFragment for choosing photos. onCreate copies the launch extras into fields and
 * gives the fragment the source, photo type and topic name, id and description. The activity is
 * registered on the default EventBus from onCreate until onDestroy. While registered, a
 * SendMutiResourceEnd event sets result code 4449 and closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.midenix.peanut.R;
import com.midenix.peanut.event.SendMutiResourceEnd;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.fragmentimpl.PhotoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择相片界面<br>
 * <b>特殊说明：</b> int dynamicPublishPhoto=
 * getIntent().getIntExtra("dynamicPublishPhoto", 0)<br>
 * 接收值。若不是需要动态界面来，就设为默认值 0
 */
public class DynamicPublishPhoto extends FragmentActivity {

	/**
	 * The reward, tool and dmxid values are stored here from the extras but are not passed to the
	 * fragment in this class.
	 */
	public int dynamicPublishPhoto = 0;
	public String dmxid;

	public static String PHOTO_TYPE = "dynamic_topic_photo_type";
	PhotoFragment photoFragment;

	String topicId;
	public String dynamicTopicName;
	String topicDesc;

	public int mPhotoType;

	public int isTool;
	public int isTooldmx;

	public int rewardPublishPhoto;
	public String rewardId;
	public String rewardIdContentId;

	public String from = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		dynamicPublishPhoto = getIntent().getIntExtra("dynamicPublishPhoto", 0);
		dynamicTopicName = getIntent().getStringExtra("dynamic_topic_name");
		topicDesc = getIntent().getStringExtra("dynamic_topic_desc");
		// Falls back to Constants.TYPE_PUBLISH_PHOTO_NORMAL when the caller sends no photo type.
		mPhotoType = getIntent().getIntExtra(PHOTO_TYPE, Constants.TYPE_PUBLISH_PHOTO_NORMAL);
		rewardPublishPhoto = getIntent().getIntExtra("rewardPublishPhoto", 0);
		rewardId = getIntent().getStringExtra("rewardId");
		rewardIdContentId = getIntent().getStringExtra(
				"rewardId_contentId");
		// The topic id arrives as an int and is stored as a String, so a missing extra gives "0".
		topicId = getIntent().getIntExtra("dynamic_topic_id", 0)
				+ "";
		isTool = getIntent().getIntExtra("isTool", 0);
		// getStringExtra returns null when the extra is absent, which replaces the "" initial
		// value.
		from = getIntent().getStringExtra("from");
		isTooldmx = getIntent().getIntExtra("isTooldmx", 0);
		dmxid = getIntent().getStringExtra("dmxid");

		setContentView(R.layout.activity_my_dynamics_photos);
		// The fragment is declared in the layout, so it can be looked up only after
		// setContentView.
		photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.container1);
		photoFragment.setFrom(from);
		photoFragment.setPhotoType(mPhotoType);
		photoFragment.setDynamicTopicName(dynamicTopicName);
		photoFragment.setTopicId(topicId);
		photoFragment.setDynamicTopicDesc(topicDesc);
	}
	@Subscribe
	public void OnSendMutiResourceEnd(SendMutiResourceEnd event) {
		setResult(4449);
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
