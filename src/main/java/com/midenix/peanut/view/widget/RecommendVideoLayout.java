/*
 * Wraps a video player, an age label and a play icon inflated from one layout, and keeps a playing
 * flag in step with the icon. Callers load a clip with setContent or testVideo, then drive it with
 * startVideo and pauseVideo. When a clip ends, the completion listener clears the flag and shows
 * the icon again. onActivityPause and onActivityRestart only forward lifecycle events to the
 * player.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;

public class RecommendVideoLayout extends LinearLayout {
	private TextView ageView;
	private CustomVideoView videoView;
	private ImageView playIcon;
	/**
	 * Set only by startVideo, pauseVideo and the completion listener, never read from the player,
	 * so onActivityPause and onActivityRestart leave it unchanged.
	 */
	private boolean playing = false;

	public RecommendVideoLayout(Context context) {
		super(context);
		initView(context);
	}

	public RecommendVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecommendVideoLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.recommend_video, this);
		ageView = (TextView) view.findViewById(R.id.age);
		playIcon = (ImageView) view.findViewById(R.id.iv_play);
		videoView = (CustomVideoView) view.findViewById(R.id.video);
		videoView.setNoMeidaController();
		// Resets the state on natural end of playback so that isPlaying and the icon match what
		// the user sees.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playing = false;
				playIcon.setVisibility(VISIBLE);
			}
		});
	}

	/** 当前页面如果已经在播放了 那么切换到其他页面的时候迅速暂停 */
	public void onActivityPause() {
		videoView.onActivityOnPause();
	}

	/** 切换回来的时候继续播放 */
	public void onActivityRestart() {
		videoView.onActivityOnRestart();
	}

	public void testVideo(String videoUrl, String firstFramePath) {
		if (videoView != null) {
			videoView.setVideoFirstFrame(firstFramePath);
			videoView.setVideoPath(videoUrl);
		}
	}

	public void setContent(GetDailyRecommendResponse.ContentEntity.DataEntity dataEntity) {
		if (videoView != null) {
			videoView.setVideoFirstFrame(dataEntity.getFirstFramePath());
			videoView.setVideoPath(dataEntity.getUrl());
		}

		if (ageView != null) {
			// The age is followed by 岁; for example, age 23 is shown as "23岁".
			ageView.setText(dataEntity.getAge() + "岁");
		}
	}

	/** 开始播放 **/
	public void startVideo() {
		playing = true;
		videoView.start(true);
		playIcon.setVisibility(GONE);
	}

	public void pauseVideo() {
		playing = false;
		videoView.pause();
		playIcon.setVisibility(VISIBLE);
	}

	public boolean isPlaying() {
		return playing;
	}
}
