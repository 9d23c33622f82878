/*
 * Lets the user pick photos from the device's local folders in a grid, collects the picks in a
 * horizontal strip, and on "finish" either hands them to another activity or uploads them. In
 * onCreateView the limits and mode are set from the host activity's public fields and then from
 * the intent's "key_from" extra. The folder scan runs on a background pool and the results are
 * posted back to build the grid and folder list. selectedPhotos is the shared selection that both
 * inner adapters read and that the click handlers and onActivityResult change. Reward uploads
 * chain through this fragment's own NetWorkCallBack methods. HomePresenter calls back through
 * IHomeView with the default topic.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ColorImageLoaderListener;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.flyup.utils.UserPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.PhotoFolderAdapter;
import com.midenix.peanut.event.RefreshAlbumEvent;
import com.midenix.peanut.event.RefreshGirlRewardList;
import com.midenix.peanut.event.RefreshGirlRewardListTool;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.FollowCountsResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.model.response.InvitationStatusResponse;
import com.midenix.peanut.model.response.QuestionnaireResponse;
import com.midenix.peanut.model.response.UploadImageResponse;
import com.midenix.peanut.model.response.VistorCountResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.HomePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IHomeView;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.SendMultiMediaActivity;
import com.midenix.peanut.view.widget.HorizontalListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own network callback for the reward upload chain and as the IHomeView that
 * HomePresenter reports to; most IHomeView methods here have empty bodies.
 */
public class PhotoFragment extends BaseFragment implements OnClickListener,
		NetWorkCallBack<BaseResponse>, IHomeView {
	/**
	 * The image helper singleton is read on the background loader thread and on the UI thread.
	 */
	LocalImageHelper imageHelper = LocalImageHelper.getInstance();
	int photoCount = 0;
	/**
	 * The current selection, in the order it was tapped. PhotoGridAdapter reads this list
	 * directly. The finish branches send it or upload its real paths, so every entry added here
	 * must already have its real path set.
	 */
	List<LocalFile> selectedPhotos = new ArrayList<LocalFile>();
	/**
	 * The folder key whose photos fill the grid. The initial value is the key used on first load;
	 * a folder-list click replaces it.
	 */
	String folderName = "所有图片";
	GridView photoGrid;
	TextView finishText;
	/**
	 * Default limits, overwritten in onCreateView by host flags and then by fromKey. maxCount caps
	 * additions in the click handlers and onActivityResult. minCount only drives the finish text
	 * colour and the fallback toast.
	 */
	private int maxCount = 10;
	private int minCount = 3;

	HorizontalListView selectedList;
	PhotoGridAdapter selectedAdapter;
	Button backButton;
	MyAdapter photoAdapter;
	TextView albumTitle;
	ListView folderList;
	/**
	 * Filled from imageHelper in the posted UI runnable. folderNames is the sorted key list that
	 * the folder list and its click handler index into.
	 */
	Map<String, List<LocalFile>> folderMap;
	List<String> folderNames;
	TextView tipText;
	ImageView arrowView;
	/**
	 * True while the folder list covers the grid. The title click toggles it, and picking a folder
	 * resets it.
	 */
	boolean folderExpanded = false;
	RelativeLayout albumTitleLayout;
	Button publishButton;
	/**
	 * Set to -1 by the avatar and photo-upload keys.
	 */
	private int uploadMode = 0;
	TextView topicCancelView;
	private TextView topicNameView;
	private RelativeLayout topicCancelLayout;
	/**
	 * The photo list of the current folder. MyAdapter keeps this reference, so inserting into it
	 * (camera results) shows up after notifyDataSetChanged. Pointing it at another folder needs a
	 * new adapter.
	 */
	List<LocalFile> folderPhotos;
	TextView topicGuide;
	/**
	 * Mode flags copied from a DynamicPublishPhoto host; a value of 1 selects that mode in the
	 * finish handler.
	 */
	public int dynamicPublishPhoto;
	public int rewardPublishPhoto;
	String topicName;
	private String topicDesc;
	private String topicId;
	private String rewardId;
	private String rewardContentId;
	private int isTool;
	private ColorImageLoaderListener imageLoaderListener;
	/**
	 * Target file for the camera intent. The camera cell sets it, and onActivityResult reads it
	 * for request code 4247.
	 */
	private File cameraPhotoFile;
	private HomePresenter presenter;

	private int photoType = Constants.TYPE_PUBLISH_PHOTO_NORMAL;
	private String from = "";
	private int isToolDmx;
	private String dmxId;
	private String requestFrom;
	private String requestTag;
	private String fromKey;
	/**
	 * The folderPhotos index of the last tapped photo. It starts at -2 so that no cell matches:
	 * outside avatar mode the camera cell at position 0 is compared as 0 - 1 = -1, and avatar
	 * positions start at 0.
	 */
	private int selectedIndex = -2;

	/**
	 * Reads mode flags, wires the views and click listeners, then starts the asynchronous image
	 * scan. The grid and the folder list stay without adapters until that scan posts back.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_photo, null);
		imageLoaderListener = new ColorImageLoaderListener();
		topicGuide = (TextView) v.findViewById(R.id.tv_dynamic_topic_guide);
		topicCancelView = (TextView) v
				.findViewById(R.id.tv_dynamic_topic_cancel);
		// Order matters here. The gift type forces 1/1. Otherwise dynamicPublishPhoto sets 1..9,
		// and a later reward or dmx flag overrides it with 1/1. The fromKey checks further down
		// override all of these again.
		if (getActivity() instanceof DynamicPublishPhoto) {
			dynamicPublishPhoto = ((DynamicPublishPhoto) getActivity()).dynamicPublishPhoto;
			photoType = ((DynamicPublishPhoto) getActivity()).mPhotoType;
			if (photoType == Constants.TYPE_PUBLISH_PHOTO_GIFT) {
				maxCount = 1;
				minCount = 1;
				((TextView) v.findViewById(R.id.text)).setText("请选择上传1张照片");
			} else {
				if (dynamicPublishPhoto == 1) {
					maxCount = 9;
					minCount = 1;
					((TextView) v.findViewById(R.id.text)).setText("请选择上传1到9张照片");
				}
				rewardPublishPhoto = ((DynamicPublishPhoto) getActivity()).rewardPublishPhoto;
				rewardId = ((DynamicPublishPhoto) getActivity()).rewardId;
				rewardContentId = ((DynamicPublishPhoto) getActivity()).rewardIdContentId;
				isTool = ((DynamicPublishPhoto) getActivity()).isTool;
				if (rewardPublishPhoto == 1) {
					maxCount = 1;
					minCount = 1;
					((TextView) v.findViewById(R.id.text)).setText("请选择上传1张照片参与");
				}
				isToolDmx = ((DynamicPublishPhoto) getActivity()).isTooldmx;
				dmxId = ((DynamicPublishPhoto) getActivity()).dmxid;
				if (isToolDmx == 1) {
					maxCount = 1;
					minCount = 1;
					((TextView) v.findViewById(R.id.text)).setText("请选择上传1张照片参与");
				}
			}

		}
		presenter = new HomePresenter(this);
		topicNameView = (TextView) v.findViewById(R.id.topic_name);
		topicCancelLayout = (RelativeLayout) v.findViewById(R.id.cencle_topic);
		// Read from the host activity's intent, so it holds for the fragment's whole life and
		// selects the avatar/upload behaviour in the adapters and the finish handler.
		fromKey = getActivity().getIntent().getStringExtra("key_from");
		photoGrid = (GridView) v.findViewById(R.id.gridview);
		finishText = (TextView) v.findViewById(R.id.album_finish);
		selectedList = (HorizontalListView) v
				.findViewById(R.id.horizontalListView);
		backButton = (Button) v.findViewById(R.id.album_back);
		albumTitle = (TextView) v.findViewById(R.id.album_title);
		tipText = (TextView) v.findViewById(R.id.text);
		albumTitleLayout = (RelativeLayout) v
				.findViewById(R.id.album_title_click);
		folderList = (ListView) v.findViewById(R.id.local_album_list);
		arrowView = (ImageView) v.findViewById(R.id.arrow);
		publishButton = (Button) v.findViewById(R.id.public_photo);
		finishText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		albumTitle.setOnClickListener(this);
		albumTitleLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		topicCancelLayout.setOnClickListener(this);
		// Picking a folder repoints folderPhotos and builds a fresh MyAdapter, because the old
		// adapter still holds the previous list reference. The rest of the listener mirrors the
		// collapse branch of the title click.
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// folderNames is only assigned in the posted runnable that also sets this list's
				// adapter, so a click cannot happen before it exists.
				String folderName = folderNames.get(position);
				PhotoFragment.this.folderName = folderName;
				folderPhotos = imageHelper.getFolder(folderName);
				photoAdapter = new MyAdapter(getActivity());
				photoGrid.setAdapter(photoAdapter);
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.outdowntoup);
				folderList.startAnimation(anim);
				folderList.setVisibility(View.GONE);
				albumTitle.setText(folderName);
				tipText.setVisibility(View.VISIBLE);
				photoGrid.setVisibility(View.VISIBLE);
				selectedList.setVisibility(View.VISIBLE);
				finishText.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				arrowView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.arrow_spread));
				folderExpanded = false;

			}
		});
		// In the avatar and upload keys the publish button is hidden and minCount drops to 1.
		// Avatar mode allows one photo and the upload keys allow ten.
		if (fromKey != null) {
			if (fromKey.equals("KEY_UPLOAD_AVATAR")) {
				maxCount = 1;
				tipText.setText("选择上传头像");
				finishText.setText("完成");
				uploadMode = -1;
				publishButton.setVisibility(View.INVISIBLE);
				minCount = 1;
			} else if (fromKey.equals("KEY_UPLOAD_PHOTO")
					|| fromKey.equals("KEY_UPLOAD_PHOTO_FROM_PAIR")
					|| fromKey.equals("KEY_UPLOAD_PHOTO_FROM_PAIR2")) {
				maxCount = 10;
				tipText.setText("最多上传10张");
				finishText.setText("完成");
				uploadMode = -1;
				publishButton.setVisibility(View.INVISIBLE);
				minCount = 1;
			}
		}
		// The topic guide is hidden for reward (non-empty rewardId) and dmx uploads.
		if ((rewardId != null && !rewardId.equals("")) || isToolDmx == 1) {
			topicGuide.setVisibility(View.GONE);
		}
		// initImage scans storage off the main thread. Only the adapter and view work is posted
		// back via UIUtils.post.
		ThreadManager.getLongPool().execute(new Runnable() {
			@Override
			public void run() {
				if (imageHelper != null) {
					imageHelper.initImage();
					// Written on the background thread and read in the posted runnable right
					// after. If it is null, the grid gets no adapter.
					folderPhotos = imageHelper.getFolder(folderName);
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							if (folderPhotos != null) {
								photoAdapter = new MyAdapter(
										getActivity());
								photoGrid.setAdapter(photoAdapter);
							}
							folderMap = imageHelper.getFolderMap();
							// Collects the folder keys from the map, then sorts them so that
							// positions in the folder list match folderNames indices.
							folderNames = new ArrayList<String>();
							Set<Entry<String, List<LocalFile>>> entrys = folderMap
									.entrySet();
							for (Entry<String, List<LocalFile>> entry : entrys) {
								final String folderName = entry.getKey();
								folderNames.add(folderName);
							}

							// String.compareTo orders by UTF-16 code unit and is case-sensitive,
							// so "Camera" sorts before "camera".
							Collections.sort(folderNames,
									new Comparator<String>() {
										@Override
										public int compare(String lhs,
														   String rhs) {
											return lhs.compareTo(rhs);
										}
									});

							folderList.setAdapter(new PhotoFolderAdapter(
									getActivity(), folderMap, folderNames));
						}
					});
				}
			}
		});
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Read only in the upload success callback to choose the popularity-specific toast.
	 */
	public void setRequestFrom(String from) {
		this.requestFrom = from;
	}

	public void setRequestTag(String tag) {
		requestTag = tag;
	}

	/**
	 * Handles the topic cancel, back, title toggle and finish taps; the publish button case does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Clearing the topic also empties topicId, so a later finish sends empty topic extras.
			case R.id.cencle_topic:
				topicNameView.setVisibility(View.GONE);
				topicCancelLayout.setVisibility(View.GONE);
				topicName = "";
				topicId = "";
				break;
			// Back only finishes for the upload keys or a DynamicPublishPhoto host; in any other
			// case the tap does nothing.
			case R.id.album_back:
				if (fromKey != null
						&& (fromKey.equals("KEY_UPLOAD_AVATAR")
						|| fromKey.equals("KEY_UPLOAD_PHOTO")
						|| fromKey
						.equals("KEY_UPLOAD_PHOTO_FROM_PAIR") || fromKey
						.equals("KEY_UPLOAD_PHOTO_FROM_PAIR2"))) {
					finish();
				} else if (getActivity() instanceof DynamicPublishPhoto)
					finish();
				break;
			case R.id.album_title_click:
			case R.id.album_title:
				// Expanding shows the folder list and hides the grid, strip, tip and buttons. The
				// else branch reverses this exactly.
				if (!folderExpanded) {
					Animation anim = AnimationUtils.loadAnimation(
							getActivity(), R.anim.inuptodown);
					folderList.startAnimation(anim);
					folderList.setVisibility(View.VISIBLE);
					tipText.setVisibility(View.GONE);
					photoGrid.setVisibility(View.GONE);
					selectedList.setVisibility(View.GONE);
					finishText.setVisibility(View.GONE);
					backButton.setVisibility(View.GONE);
					arrowView.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.arrow_shrink));
					folderExpanded = true;
				} else {
					Animation anim = AnimationUtils.loadAnimation(
							getActivity(), R.anim.outdowntoup);
					folderList.startAnimation(anim);
					folderList.setVisibility(View.GONE);
					tipText.setVisibility(View.VISIBLE);
					photoGrid.setVisibility(View.VISIBLE);
					selectedList.setVisibility(View.VISIBLE);
					finishText.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.VISIBLE);
					arrowView.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.arrow_spread));
					folderExpanded = false;
				}
				break;
			// The first matching mode wins, in this order: dynamic publish, reward, dmx, avatar
			// key, upload keys, then the fallback.
			case R.id.album_finish:
				if (dynamicPublishPhoto == 1) {
					if (selectedPhotos == null || selectedPhotos.size() <= 0) {
						UIUtils.showToast("请选择上传1到9张照片");
						return;
					}
					// The selection list itself goes into the extras; it is an ArrayList, so the
					// cast to Serializable holds.
					Intent intent = new Intent(getActivity(),
							SendMultiMediaActivity.class);
					intent.putExtra("dynamic_topic_name", topicName);
					intent.putExtra("dynamic_topic_desc", topicDesc);
					intent.putExtra("dynamic_topic_id", topicId);
					intent.putExtra("list", (Serializable) selectedPhotos);
					intent.putExtra("dynamic_type", photoType + "");
					intent.putExtra("from", from);
					intent.putExtra("dynamic_type", photoType + "");

					startActivity(intent);
				} else if (rewardPublishPhoto == 1) {
					// Uploads the real paths of the selection with this fragment as the callback.
					// The third argument differs with isTool, and onSuccess continues the chain
					// once the upload URL answers.
					if (selectedPhotos != null && selectedPhotos.size() > 0) {
						DialogUtils.showProgressFragment("正在发布订制图片，请稍候...",
								getFragmentManager());
						ArrayList<String> uploadPaths = new ArrayList<String>();
						for (LocalFile path : selectedPhotos) {
							uploadPaths.add(path.getRealPath());
							LogUtil.i(TAG, "upload image : " + path);
						}
						if (isTool == 1) {
							NetworkDataApi.uploadImageOnPutTopicDynamic(
									uploadPaths, this, 17);
						} else {
							NetworkDataApi.uploadImageOnPutTopicDynamic(
									uploadPaths, this, 12);
						}
					} else {
						UIUtils.showToast("请选择照片");
					}
				} else if (isToolDmx == 1) {
					if (selectedPhotos.size() <= 0) {
						UIUtils.showToast("请选择照片");
						return;
					}
					// Only the first selected photo's path is handed on with dmxId before
					// finishing.
					IntentUtils.startSendMultiMediaWithTextAct(getActivity(),
							selectedPhotos.get(0).getRealPath(), dmxId);
					finish();
				} else if (fromKey != null
						&& fromKey.equals("KEY_UPLOAD_AVATAR")) {
					if (selectedPhotos.size() > 0) {
					}
				} else if (fromKey != null
						&& (fromKey.equals("KEY_UPLOAD_PHOTO")
						|| fromKey
						.equals("KEY_UPLOAD_PHOTO_FROM_POPULARITY") || fromKey
						.equals("KEY_UPLOAD_PHOTO_FROM_PAIR") || fromKey.equals("KEY_UPLOAD_PHOTO_FROM_PAIR2"))) {
					// With no selection nothing happens. Otherwise a progress dialog is shown and
					// every real path is uploaded with photoType through an anonymous callback
					// instead of this fragment.
					if (selectedPhotos.size() > 0) {
						DialogUtils.showProgressFragment(null, getActivity()
								.getSupportFragmentManager());
						List<String> uploadPaths = new ArrayList<String>();
						for (LocalFile path : selectedPhotos) {
							uploadPaths.add(path.getRealPath());
							LogUtil.i(TAG, "upload image : " + path);
						}

						NetworkDataApi.uploadImageOnPutTopic(uploadPaths,
								photoType, new NetWorkCallBack<BaseResponse>() {
									@Override
									public boolean onStart(String url) {
										return false;
									}

									@Override
									public boolean onSuccess(String url,
															 BaseResponse response) {
										DialogUtils.closeProgressFragment();
										// An isSucceed of 0 counts as failure. The dialog has
										// already been closed, and the fragment stays open so the
										// user can retry.
										if (response instanceof BaseResponse) {
											if (response.getIsSucceed() == 0) {
												ToolsUtil.showLongToast("上传失败");
												return false;
											}
										}
										// The toast text depends on requestFrom (set by
										// setRequestFrom); the analytics event depends on fromKey,
										// with value 1 or 2 for the two pair keys.
										if ("KEY_UPLOAD_PHOTO_FROM_POPULARITY"
												.equals(requestFrom)) {
											ToolsUtil
													.showLongToast("提交成功，审核通过后会增加人气哦\n赶快去完成其他任务吧~");
										} else {
											ToolsUtil.showLongToast("上传成功");
										}
										if ("KEY_UPLOAD_PHOTO_FROM_PAIR".equals(fromKey)){
											UmsAgentManager.SpeeddatingPhoto(1);
										}
										if ("KEY_UPLOAD_PHOTO_FROM_PAIR2".equals(fromKey)){
											UmsAgentManager.SpeeddatingPhoto(2);
										}
										// The fragment finishes first, and RefreshAlbumEvent then
										// tells subscribers to reload the album.
										PhotoFragment.this.finish();
										EventBus.getDefault().post(
												new RefreshAlbumEvent());

										return false;
									}

									@Override
									public boolean onLoading(String url,
															 long total, long current, boolean isUploading) {
										return false;
									}

									@Override
									public boolean onFailure(String url,
															 HttpException e) {
										// Any HTTP failure closes the dialog and finishes, so the
										// selection is lost.
										ToolsUtil.showLongToast("上传失败");
										DialogUtils.closeProgressFragment();
										PhotoFragment.this.finish();
										return false;
									}
								});
					}
				} else {
					// The fallback mode only warns when there are fewer than minCount photos; it
					// starts nothing.
					if (selectedPhotos.size() < minCount) {
						Toast.makeText(getActivity(),
								"您要上传3到10张照片才能开始制作", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.public_photo:
				break;
		}
	}

	/**
	 * A null name asks the presenter for topics. onLoadDynamicTopic then calls back here with the
	 * first topic's name. A non-null name labels or hides the guide and wires its toggle and
	 * cancel.
	 */
	public void setDynamicTopicName(String topicName) {
		this.topicName = topicName;
		if (topicName == null) {
			presenter.getTopicList(2);
		} else {
			// In this branch the name is non-null, so only the empty case hides the guide.
			if (this.topicName == null || this.topicName.equals("")) {
				topicGuide.setVisibility(View.GONE);
			} else {
				topicGuide.setText(this.topicName);
			}

			// Each tap alternates between showing the cancel view while sliding the guide up 85
			// px, and hiding it while sliding back to 0. Both moves take 500 ms with a bounce.
			topicGuide.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tag of false keeps the topic from toggling
					if (v.getTag() == null || (boolean) v.getTag()) {
						if (topicCancelView.getVisibility() == View.GONE) {
							topicCancelView.setVisibility(View.VISIBLE);
							topicGuide
									.setBackgroundResource(R.drawable.round_bg_c14_10);
							topicGuide.setTextColor(Color.parseColor("#ffffff"));
							ObjectAnimator anim = ObjectAnimator
									.ofFloat(topicGuide, "translationY", -85);
							AnimatorSet animSet = new AnimatorSet();
							animSet.setDuration(500);
							animSet.setInterpolator(new BounceInterpolator());
							animSet.playTogether(anim);
							animSet.start();
						} else {
							topicCancelView.setVisibility(View.GONE);
							ObjectAnimator anim = ObjectAnimator
									.ofFloat(topicGuide, "translationY", 0);
							AnimatorSet animSet = new AnimatorSet();
							animSet.setDuration(500);
							animSet.setInterpolator(new BounceInterpolator());
							animSet.playTogether(anim);
							animSet.start();
						}

					}

				}
			});
			// Cancel hides both views and empties topicName; topicId is left as it was.
			topicCancelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					topicCancelView.setVisibility(View.GONE);
					topicGuide.setVisibility(View.GONE);
					PhotoFragment.this.topicName = "";

				}
			});
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;

	}

	/**
	 * The photo grid. In normal modes position 0 is the camera cell and position p shows
	 * folderPhotos[p - 1]; in avatar mode position p shows folderPhotos[p].
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		DisplayImageOptions displayOptions;
		List<LocalFile> photos;

		public MyAdapter(Context context) {
			try {
				this.context = context;
				// The list reference is captured at construction, so later inserts into
				// folderPhotos are visible but a folder switch is not.
				this.photos = folderPhotos;
				// Memory-only caching with RGB_565, which uses 2 bytes per pixel instead of 4 for
				// ARGB_8888. One loading drawable covers empty, failed and loading states.
				displayOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(false)
						.showImageForEmptyUri(R.drawable.img_loading)
						.showImageOnFail(R.drawable.img_loading)
						.showImageOnLoading(R.drawable.img_loading)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer()).build();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// One extra cell: with 5 photos there are 6 cells, the camera at 0 and photos at 1..5
			// mapping to indices 0..4.
			return photos.size() + 1;
		}

		@Override
		public LocalFile getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Views are recycled through the tag; a holder is built and tagged only when a fresh
			// view is inflated.
			ItemHolder holder = new ItemHolder();
			if (view != null && view.getTag() != null) {
				holder = (ItemHolder) view.getTag();
			} else {
				holder = new ItemHolder();
				view = getActivity().getLayoutInflater().inflate(
						R.layout.simple_list_item, null);
				holder.imageView = (ImageView) view
						.findViewById(R.id.imageView);
				holder.checkBg = (ImageView) view.findViewById(R.id.check_bg);
				view.setTag(holder);
			}

			// Outside avatar mode, grid cell p is matched against selectedIndex + 1, which keeps
			// the camera cell's offset of one. Avatar mode has no camera cell, so p matches as is.
			int cellOffset = (fromKey != null && fromKey.equals("KEY_UPLOAD_AVATAR")) ? 0 : 1;
			if (selectedIndex == position - cellOffset) {
				holder.checkBg.setVisibility(View.VISIBLE);
			} else {
				holder.checkBg.setVisibility(View.INVISIBLE);
			}

			ImageView imageView = holder.imageView;
			// Avatar mode has no camera cell, so positions index folderPhotos directly.
			if (fromKey != null && fromKey.equals("KEY_UPLOAD_AVATAR")) {

				if (position < photos.size()) {
					LocalFile photo = photos.get(position);
					ImageLoader.getInstance().displayImage(
							photo.getOriginalUri(),
							new ImageViewAware(holder.imageView),
							displayOptions, imageLoaderListener);
					holder.imageView.setClickable(true);
					holder.imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// selectedIndex is set before the limit check, so the check mark
								// follows the tap even when the limit blocks the addition.
								selectedIndex = position ;
								if (selectedPhotos.size() < maxCount) {
									// The MediaStore path must resolve to an existing file.
									// Otherwise a toast is shown and nothing is selected.
									String realPath = getRealPathFromURI(Uri
											.parse(folderPhotos.get(position)
													.getOriginalUri()));
									if (realPath != null
											&& new File(realPath).exists()) {

									} else {
										Toast.makeText(getActivity(),
												"该照片已被删除，无法选择",
												Toast.LENGTH_SHORT).show();
										return;
									}
									// The resolved path is stored on the shared LocalFile, because
									// uploads and the strip read getRealPath later.
									folderPhotos.get(position)
											.setRealPath(
													getRealPathFromURI(Uri.parse(folderPhotos
															.get(position)
															.getOriginalUri())));

									LocalFile photo = folderPhotos
											.get(position);
									selectedPhotos.add(photo);
									// The grid redraws its check marks, and the strip gets a new
									// adapter, which also updates the selectedAdapter field that
									// delete taps use.
									photoAdapter.notifyDataSetChanged();
									selectedAdapter = new PhotoGridAdapter(
											getActivity());
									selectedList.setAdapter(selectedAdapter);
									selectedAdapter.notifyDataSetChanged();
									updateSelectCount(selectedPhotos.size());
								} else {
									// The limit toast appears only without a fromKey; in key modes
									// an over-limit tap is silently ignored.
									if (fromKey == null) {
										Toast.makeText(
												getActivity(),
												"您最多只能发布" + maxCount
														+ "张图片",
												Toast.LENGTH_SHORT).show();
									}

								}
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						}
					});
				}
			} else if (position > 0) {
				LocalFile photo = photos.get(position - 1);
				ImageLoader.getInstance().displayImage(
						photo.getOriginalUri(),
						new ImageViewAware(holder.imageView), displayOptions,
						imageLoaderListener);
				holder.imageView.setClickable(true);
				holder.imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A photo already in the selection is ignored, which prevents duplicates.
						// This relies on LocalFile equality.
						if (selectedPhotos.contains(folderPhotos.get(position - 1))) {
							return;
						}
						selectedIndex = position -1;
						if (selectedPhotos.size() < maxCount) {
							String realPath = getRealPathFromURI(Uri
									.parse(folderPhotos.get(position - 1)
											.getOriginalUri()));
							if (realPath != null
									&& new File(realPath).exists()) {

							} else {
								Toast.makeText(getActivity(),
										"该照片已被删除，无法选择",
										Toast.LENGTH_SHORT).show();
								return;
							}
							folderPhotos
									.get(position - 1)
									.setRealPath(
											getRealPathFromURI(Uri
													.parse(folderPhotos
															.get(position - 1)
															.getOriginalUri())));

							LocalFile photo = folderPhotos.get(position - 1);
							selectedPhotos.add(photo);
							photoAdapter.notifyDataSetChanged();
							selectedAdapter = new PhotoGridAdapter(
									getActivity());
							selectedList.setAdapter(selectedAdapter);
							selectedAdapter.notifyDataSetChanged();
							updateSelectCount(selectedPhotos.size());
						} else {
							if (fromKey == null) {
								Toast.makeText(
										getActivity(),
										"您最多只能发布" + maxCount
												+ "张图片", Toast.LENGTH_SHORT)
										.show();
							}

						}
					}
				});
			} else {
				// Position 0 outside avatar mode is the camera cell.
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.publish_btn_camera));
				holder.imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The capture goes to the disk cache dir under the current millisecond
						// timestamp plus ".jpg", e.g. 1700000000000.jpg.
						cameraPhotoFile = new File(FileUtil.getDiskCacheDir(
								UIUtils.getContext(), null),
								new StringBuilder().append(
										System.currentTimeMillis()).append(
										".jpg").toString());

						Intent imageCapture = IntentUtils.getOpenCamera(
								UIUtils.getContext(), cameraPhotoFile);
						// 4247: camera capture, handled in onActivityResult
						startActivityForResult(imageCapture, 4247);
					}
				});
			}
			return view;
		}

		class ItemHolder {
			ImageView imageView;
			ImageView checkBg;
		}
	}

	/**
	 * The horizontal strip of selected photos. It reads selectedPhotos live, so
	 * notifyDataSetChanged is enough after a removal.
	 */
	final class PhotoGridAdapter extends BaseAdapter {
		DisplayImageOptions displayOptions;
		private Context context;

		public PhotoGridAdapter(Context context) {
			this.context = context;
			this.displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.showImageForEmptyUri(R.drawable.ico_pic_cramera_back)
					.showImageOnFail(R.drawable.ico_pic_cramera_back)
					.showImageOnLoading(R.drawable.ico_pic_cramera_back)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
		}

		@Override
		public int getCount() {
			return selectedPhotos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			PhotoGridViewHolder holder = new PhotoGridViewHolder();
			if (view != null && view.getTag() != null) {
				holder = (PhotoGridViewHolder) view.getTag();
			} else {
				holder = new PhotoGridViewHolder();
				view = getActivity().getLayoutInflater().inflate(
						R.layout.delete_img_layout, null);
				holder.imageView = (ImageView) view.findViewById(R.id.img);
				holder.deleteButton = (Button) view.findViewById(R.id.delete);
				view.setTag(holder);
			}
			// Thumbnails load from the real path, which the grid and camera handlers set before
			// adding a photo.
			ImageLoader.load(holder.imageView,
					selectedPhotos.get(position).getRealPath(),
					R.drawable.img_loading, R.drawable.img_loading);
			holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Removes the entry by the position captured at bind time, then refreshes
						// the count and the current strip adapter. An index that is no longer
						// valid throws, and the exception is only printed.
						selectedPhotos.remove(position);
						updateSelectCount(selectedPhotos.size());
						selectedAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the tapped photo full-size by its real path.
					IntentUtils.toBigImageActivity(PhotoFragment.this,
							selectedPhotos.get(position).getRealPath());
				}
			});
			return view;
		}

		final class PhotoGridViewHolder {
			ImageView imageView;
			Button deleteButton;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result 2 delivers a LocalFile that goes to the top of the current folder
		// and into the selection if there is room.
		if (requestCode == 1 && resultCode == 2) {
			LocalFile imageFile = (LocalFile) data
					.getSerializableExtra("localFile");
			if (folderPhotos != null) {
				folderPhotos.add(0, imageFile);
				photoAdapter.notifyDataSetChanged();
				if (selectedPhotos != null && selectedPhotos.size() < maxCount) {
					selectedPhotos.add(imageFile);
				} else {
					if (fromKey == null) {
						Toast.makeText(getActivity(), "您只能发布一张图片",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		} else if (requestCode == 1 && resultCode == 3) {
			// Result 3 carries a topic name. A null or empty name clears the topic name and id and
			// hides the topic views; a non-empty name is only stored.
			topicName = (String) data.getSerializableExtra("camera_topic_name");
			if (topicName == null) {
				topicNameView.setVisibility(View.GONE);
				topicCancelLayout.setVisibility(View.GONE);
				topicName = "";
				topicId = "";
			} else {
				if (topicName.equals("")) {
					topicNameView.setVisibility(View.GONE);
					topicCancelLayout.setVisibility(View.GONE);
					topicName = "";
					topicId = "";
				}

			}
		} else if (requestCode == 4247 && cameraPhotoFile != null && cameraPhotoFile.exists()) {
			// All three paths are the plain absolute path. getRealPathFromURI returns such
			// scheme-less paths unchanged, and the display loader is given the same string.
			LocalFile photo = new LocalFile();
			photo.setRealPath(cameraPhotoFile.getAbsolutePath());
			photo.setOriginalUri(cameraPhotoFile.getAbsolutePath());
			photo.setThumbnailUri(cameraPhotoFile.getAbsolutePath());
			// The new photo goes into the list that MyAdapter shares, so it appears at grid
			// position 1, right after the camera cell.
			folderPhotos.add(0, photo);
			photoAdapter.notifyDataSetChanged();
			if (selectedPhotos.size() < maxCount) {
				String filePath = photo.getRealPath();
				// The full bitmap is decoded only to confirm the file is readable.
				Bitmap image = BitmapFactory.decodeFile(filePath);
				// decodeFile returns null for an unreadable file. In that case the toast is shown,
				// the photo is not selected and the selected strip is not rebuilt.
				if (image == null) {
					Toast.makeText(getActivity(), "该照片已被删除，无法选择",
							Toast.LENGTH_SHORT).show();
					return;
				}
				selectedPhotos.add(photo);
				selectedAdapter = new PhotoGridAdapter(getActivity());
				selectedList.setAdapter(selectedAdapter);
				selectedAdapter.notifyDataSetChanged();
				updateSelectCount(selectedPhotos.size());
			} else {
				if (fromKey == null) {
					Toast.makeText(getActivity(), "您只能发布一张图片",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/**
	 * Without a fromKey the finish text shows the progress, e.g. "完成2/10". It turns #fe9498 below
	 * minCount and white once minCount is reached (with minCount 3, size 2 is coloured and 3 is
	 * white).
	 */
	final void updateSelectCount(int size) {
		try {
			if (fromKey == null) {
				finishText.setText("完成" + size + "/" + maxCount);
			}

			if (size < minCount) {
				finishText.setTextColor(Color.parseColor("#fe9498"));
			} else {
				finishText.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the file path behind a content Uri in MediaStore's DATA column. The result is null
	 * when the cursor is null or empty or when any exception is thrown; the cursor is closed
	 * whenever it is non-null. A Uri with no scheme is a plain file path and its path is returned.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Uri.parse of a bare path such as "/storage/x.jpg" has a null scheme, so its path comes
		// back without a query; the camera results take this route.
		if (contentUri.getScheme() == null) {
			return contentUri.getPath();
		}
		String path = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = getActivity().getContentResolver().query(
					contentUri, proj, null, null, null);
			String realPath = null;
			// moveToFirst is false on an empty cursor, so realPath stays null and a missing media
			// row produces null.
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				realPath = cursor.getString(column_index);
			}
			if (cursor != null) {
				cursor.close();
			}
			path = realPath;
		} catch (Exception e) {
		}
		return path;
	}

	@Override
	public void refreshUnreadCount() {

	}

	@Override
	public void onSecondLoginGuide(long totalRecvgiftCount, long totalMsgCount) {

	}

	@Override
	public void onFirstLoginGuide() {

	}

	@Override
	public void onFirstLoginGuideHotDynamics() {

	}

	/**
	 * Only the first entry of the list is used, for the id, name and description. Passing a
	 * non-null name to setDynamicTopicName wires the guide. A null response hides both topic
	 * views.
	 */
	@Override
	public void onLoadDynamicTopic(DynamicTopicListResponse response) {
		if (response != null) {
			setTopicId(response.getList().get(0).getTopicId() + "");
			setDynamicTopicName(response.getList().get(0).getTopicName());
			setDynamicTopicDesc(response.getList().get(0).getTopicContent());
		} else {
			topicGuide.setVisibility(View.GONE);
			topicCancelView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLoadDefaultTopic(DynamicTopicListResponse response) {

	}

	@Override
	public void onLoadAllTopic(GetTopicListNewResponse response) {

	}

	@Override
	public void loadNewFollowerCount(FollowCountsResponse response) {

	}

	@Override
	public void loadNewVisitorCount(VistorCountResponse response) {

	}

	@Override
	public void pinResponse(BaseResponse response) {

	}

	@Override
	public void onShowQuestionnaireDialog(QuestionnaireResponse response) {

	}

	@Override
	public void loadVirusPinVisable(InvitationStatusResponse response) {

	}

	@Override
	public void onSetLightReplySucc() {

	}

	public void setDynamicTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	@Override
	public boolean onStart(String url) {
		return false;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	/**
	 * Dispatches on the request path. The image upload answer starts putRewardTool or putReward
	 * with the uploaded content, and their answers come back here under the other paths.
	 */
	@Override
	public boolean onSuccess(String url, BaseResponse response) {
		if (url.equals("/upload/uploadImage.gg")) {
			if (isTool == 1) {
				// The upload response is cast to UploadImageResponse and its content is sent with
				// rewardId; the non-tool call also sends rewardContentId.
				NetworkDataApi
						.putRewardTool(
								((UploadImageResponse) response).getContent(),
								rewardId, 2, this);
			} else {
				NetworkDataApi
						.putReward(
								((UploadImageResponse) response).getContent(),
								rewardId, rewardContentId, this);
			}
		} else if (url.equals("/plugin/hiGirl/addGirlAnswerOrder.gg")) {
			DialogUtils.closeProgressFragment();
			// Status 1 means the order was accepted: finish, toast, open the girl reward list and
			// post a refresh.
			if (response.getStatus() == 1) {
				getActivity().finish();
				UIUtils.showToast("您在私人订制中参与成功");
				IntentUtils.startMyRewardListGirlActivity(getActivity());
				EventBus.getDefault().post(new RefreshGirlRewardList());
			} else {
				// Error -3101 only shows the message. Error -3102 also finishes, posts a refresh
				// and opens the reward list. Any non-empty error message is shown in every failure
				// case.
				if (response.getErrorCode() == -3101) {

				} else if (response.getErrorCode() == -3102) {
					getActivity().finish();
					EventBus.getDefault().post(new RefreshGirlRewardList());
					IntentUtils.startMyRewardListGirlActivity(getActivity());
				}
				if (response.getErrorMsg() != null
						&& !response.getErrorMsg().equals(""))
					UIUtils.showToast(response.getErrorMsg());
			}
		} else if (url.equals("/tool/uploadSeduceMaterial.gg")) {
			// The progress dialog is closed and the activity finished whatever the result. A toast
			// then reports success or failure.
			DialogUtils.closeProgressFragment();
			getActivity().finish();
			if ((response).isSuccessful()) {
				UIUtils.showToast("应撩图片素材发送成功");
				EventBus.getDefault().post(new RefreshGirlRewardListTool());
				// The USED_REWARD_TOOL flag is keyed per user id and is written only while it is
				// still false.
				if (!SharePreferenceUtil.getBoolean("USED_REWARD_TOOL"
						+ UserPreference.getUserId(), false))
					SharePreferenceUtil.saveBoolean("USED_REWARD_TOOL"
							+ UserPreference.getUserId(), true);
			} else {
				UIUtils.showToast("应撩图片素材保存失败");
			}
			// These lines run only when the material response succeeded, after the activity
			// has already been told to finish.
			if ((response).isSuccessful()) {
				UIUtils.showToast("您在私人订制中参与成功");
				EventBus.getDefault().post(new RefreshGirlRewardListTool());
				if (!SharePreferenceUtil.getBoolean("USED_REWARD_TOOL"
						+ UserPreference.getUserId(), false))
					SharePreferenceUtil.saveBoolean("USED_REWARD_TOOL"
							+ UserPreference.getUserId(), true);
			}
		}
		return false;
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		// Every failure closes the progress dialog, but only the order path finishes and posts a
		// refresh; other paths leave the screen open.
		DialogUtils.closeProgressFragment();
		if (url.equals("/plugin/hiGirl/addGirlAnswerOrder.gg")) {
			UIUtils.showToast("订制信息已过期");
			getActivity().finish();
			EventBus.getDefault().post(new RefreshGirlRewardList());
		}
		return false;
	}

	@Override
	public boolean onLoading(String url, long total, long current,
							 boolean isUploading) {
		return false;
	}

	@Override
	public void onDestroy() {
		imageLoaderListener.cleanBitmapList();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

}
