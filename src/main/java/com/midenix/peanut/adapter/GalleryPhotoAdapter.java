/*
 * Feeds a Gallery with photo pages, an optional leading video page and an optional trailing tip
 * page. Slots are ordered as the video at position 0 when one exists, then one page per photo,
 * then the tip page when hasTail is set. getCount, getItem, checkPostion and getView all apply
 * this same shift. addVideoItem downloads the video through DownloadManager and only adds the
 * video slot once the download reports success, by setting video and refreshing. Tip pages come
 * from createTipLayout, and setIsSameSex shows or hides the button of the latest one.
 */
package com.midenix.peanut.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.download.DownloadInfo;
import com.flyup.download.DownloadManager;
import com.flyup.net.image.ImageLoader;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.response.VedioBean;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.List;

public class GalleryPhotoAdapter extends BaseAdapter {

	List<ImageView> photos;
	/**
	 * Created on the first video bind and reused afterwards; the activity lifecycle calls are
	 * forwarded to it.
	 */
	private CustomVideoView videoView;
	private final int TYPE_NORMAL = 0;
	private final int TYPE_VIDEO = 1;
	boolean hasTail = false;
	boolean avatarMissing;
	boolean coverMode;// 封面模式

	volatile boolean unused = false;

	PagerGallery gallery;

	/**
	 * Null until the download finishes; whether it is set decides hasVideo and the position shift.
	 */
	VedioBean video;

	/**
	 * Refers only to the button of the most recently built tip layout.
	 */
	TextView tipButton;

	View.OnClickListener clickListener;

	public GalleryPhotoAdapter(boolean isCoverMode, PagerGallery view, List<ImageView> photos, View.OnClickListener clickListener) {
		this.photos = photos;
		coverMode = isCoverMode;
		gallery = view;
		this.clickListener = clickListener;
	}

	/**
	 * Does nothing for a null bean or an empty path. The observer matches events by URL, so it
	 * ignores other downloads.
	 */
	public void addVideoItem(final VedioBean bean) {
		LogUtil.i("GalleryPhotoAdapter", " addVideoItem bean >> " + bean);
		if (bean == null || StringUtil.isEmpty(bean.getVedioPath())) {
			return;
		}
		final DownloadManager downloadManager = DownloadManager.getInstance();

		// Registered before the download starts, so it is listening from the first state change.
		downloadManager.registerObserver(new DownloadManager.DownloadObserver() {
			@Override
			public void onDownloadStateChanged(final DownloadInfo info) {
				if (info.getUrl().equals(bean.getVedioPath())) {
					switch (info.getDownloadState()) {
						// The state the log reports as a successful download. The observer removes
						// itself, stores the local file path on the bean and posts the refresh to
						// the UI thread, where the new video slot appears at position 0.
						case 4:
							LogUtil.i("GalleryPhotoAdapter", " video download success = " + info);
							downloadManager.unRegisterObserver(this);
							video = bean;
							video.localPath = info.getPath();
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									notifyDataSetChanged();
									UIUtils.postDelayed(new Runnable() {
										@Override
										public void run() {
										}
									}, 300);
								}
							});
							break;
						// The state logged as an error: the observer removes itself and no video
						// slot is added.
						case 5:
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									LogUtil.i("GalleryPhotoAdapter", "video download error " + info);
								}
							});
							downloadManager.unRegisterObserver(this);
							break;
						default:
							break;
					}
				}
			}

			@Override
			public void onDownloadProgressed(DownloadInfo info) {

			}
		});

		// 开始下载
		downloadManager.download(bean.getVedioPath());
	}

	public void setNull(boolean setting) {
		avatarMissing = setting;
	}

	/**
	 * Only sets a flag; neither this method nor setNull refreshes the gallery.
	 */
	public void addMissTail() {
		hasTail = true;
	}

	@Override
	public int getCount() {
		// Example: 3 photos with a tail and a video give 5 slots. With a null photo list only the
		// video slot can count, since the tail is added only when a list exists.
		int size = 0;
		if (photos != null) {
			size += photos.size();
			if (hasTail) {
				size++;
			}
		}
		if (video != null) {
			size++;
		}
		return size;
	}

	public void setData(List<ImageView> photos) {
		this.photos = photos;
	}

	@Override
	public Object getItem(int position) {
		try {
			// The video slot has no item.
			switch (getItemViewType(position)) {
				case TYPE_VIDEO:
					return null;
				default:
					// Example with a video and 3 photos: position 1 maps to photo 0. The tail slot
					// maps past the end of the list, and the caught exception makes it return
					// null.
					int index = hasVideo() ? position - 1 : position;
					return photos.get(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps a slot to a photo index and sends the tail slot to the last photo. Example: 3 photos, a
	 * video and a tail give 5 slots; position 4 becomes index 3, then 2 because it is the tail.
	 */
	public int checkPostion(int position) {
		int index = hasVideo() ? position - 1 : position;
		if (hasTail && position == getCount() - 1) {
			return index - 1;
		}
		return index;
	}

	public boolean hasVideo() {
		return video != null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (hasVideo()) {
			return position == 0 ? TYPE_VIDEO : TYPE_NORMAL;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type, so this gives two, matching TYPE_NORMAL and TYPE_VIDEO.
		return super.getViewTypeCount() + 1;
	}

	public void playVideo() {
	}

	public void onActivityOnRestart() {
		if (videoView != null) {
			videoView.onActivityOnRestart();
		}
	}

	public void onActivityOnPause() {
		if (videoView != null) {
			videoView.onActivityOnPause();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.i("GalleryPhotoAdapter", " getView position=" + position + "，hasTail " + hasTail + ", convertView " + convertView);
		// The single CustomVideoView is returned for the video slot every time; its preview image
		// and local path are set only when it is first built.
		if (getItemViewType(position) == TYPE_VIDEO) {
			if (videoView != null) {
				convertView = videoView;
			} else {
				Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(UIUtils.getScreenWidth(), Gallery.LayoutParams.MATCH_PARENT);
				videoView = new CustomVideoView(UIUtils.getContext());
				ImageLoader.load(videoView.getPreUvimg(), video.getFirstFramePath());
				videoView.setVideoPath(video.localPath);
				convertView = videoView;
			}
		} else {
			// While avatarMissing is set, every photo slot shows the avatar-upload tip instead of
			// a photo.
			if (avatarMissing) {
				convertView = createTipLayout("邀请TA上传头像");
				return convertView;
			}
			if (hasTail && position == getCount() - 1) {
				convertView = createTipLayout("邀请TA上传相片");
			} else {
				// Shifts the slot to a photo index, because slot 0 holds the video.
				if (hasVideo()) {
					position--;
				}
				// A recycled view is reused as an ImageView; a new one is sized to the screen
				// width and the photo-height dimension.
				if (convertView != null) {
					loadSmallPhoto(position, (android.widget.ImageView) convertView);
				} else {
					android.widget.ImageView imageView = new android.widget.ImageView(UIUtils.getContext());
					convertView = imageView;
					Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getDimens(R.dimen.space_photo_height));
					imageView.setLayoutParams(layoutParams);
					loadSmallPhoto(position, imageView);
				}
			}
		}
		return convertView;
	}

	/**
	 * An index past the end falls back to the last photo, and an empty URL shows the default
	 * picture. Any other failure, such as an empty list, is printed and leaves the view unchanged.
	 */
	private void loadSmallPhoto(int position, android.widget.ImageView convertView) {
		try {
			String smallUrl;
			try {
				smallUrl = photos.get(position).getSmallPhotoUrl();
			} catch (IndexOutOfBoundsException ex) {
				ex.printStackTrace();
				smallUrl = photos.get(photos.size() - 1).getSmallPhotoUrl();
			}
			if (StringUtil.isEmpty(smallUrl)) {
				convertView.setImageResource(R.drawable.default_pic);
			} else {
				ImageLoader.load(convertView, smallUrl, 0, R.drawable.nothing, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@NonNull
	private FrameLayout createTipLayout(String tip) {
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(UIUtils.getScreenWidth(), Gallery.LayoutParams.MATCH_PARENT);
		FrameLayout layout = (FrameLayout) UIUtils.inflate(R.layout.item_photo_null);
		layout.setLayoutParams(layoutParams);
		android.widget.ImageView drawee = (android.widget.ImageView) layout.findViewById(R.id.item_photo_simpledrawee);
		tipButton = (TextView) layout.findViewById(R.id.photo_button);
		if (coverMode) {
			tipButton.setText("点击添加封面");
		} else {
			drawee.setImageResource(R.drawable.space_bg);
			tipButton.setText(tip);
		}
		// The normal and pressed drawables differ only in their first colour, which gives the
		// button a pressed highlight.
		GradientDrawable normailBackGround = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.WHITE, UIUtils.dip2px(80));
		GradientDrawable pressedBackGRound = DrawableUtils.createDrawable(UIUtils.getColor(R.color.color_9a008990), Color.WHITE, UIUtils.dip2px(80));
		tipButton.setBackgroundDrawable(DrawableUtils.createSelector(normailBackGround, pressedBackGRound));
		// Clicks go to the listener passed to the constructor.
		tipButton.setOnClickListener(clickListener);
		return layout;
	}

	private boolean sameSex;//判断是否是同性，同性不显示按钮
	/**
	 * Stores the flag and applies it at once; only the latest tip button is affected.
	 */
	public void setIsSameSex(boolean isSameSex){
		this.sameSex = isSameSex;
		if(sameSex){
			if(tipButton != null){
				tipButton.setVisibility(View.GONE);
			}
		} else {
			if(tipButton != null){
				tipButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Re-applies the stored flag, for use after a new tip layout has replaced tipButton.
	 */
	public void setIsSameSex() {
		if(sameSex){
			if(tipButton != null){
				tipButton.setVisibility(View.GONE);
			}
		} else {
			if(tipButton != null){
				tipButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean praised =false;

	public void setIsPraise(boolean isPraised) {
		this.praised = isPraised;
	}

}
