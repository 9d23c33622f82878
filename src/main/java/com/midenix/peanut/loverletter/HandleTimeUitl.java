/*
 * Static UI helpers for lover letters. twoTime chains two frame animations on two views using
 * delayed posts through UIUtils.postDelayed. showBigPicture opens a BigPictureFragment for a URL
 * and keeps it in a static field, which hideDialog later dismisses.
 */
package com.midenix.peanut.loverletter;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;

public class HandleTimeUitl {
	/**
	 * Holds only the most recent fragment shown. Each showBigPicture call replaces it.
	 */
	public static DialogFragment bigPictureFragment = null;

	/**
	 * Plays the first view's animation, after time1 switches to the second view's animation,
	 * and after a further time2 sets the second view's final background.
	 */
	public static void twoTime(ImageView normalView, ImageView mailView, int secondDrawble, int time1, int time2, int drawble) {
		mailView.setVisibility(View.GONE);
		normalView.setVisibility(View.VISIBLE);
		// Assumes the background is an AnimationDrawable. A null background skips the animation,
		// while any other drawable type throws ClassCastException.
		final AnimationDrawable normalAnim = (AnimationDrawable) normalView.getBackground();
		if (normalAnim != null) {
			normalAnim.start();
		}
		// For example, time1 = 500 and time2 = 1000 switch views 500 units after the call and set
		// the final background 1500 units after it.
		UIUtils.postDelayed(() -> {
			if (normalAnim != null) {
				normalAnim.stop();
			}
			normalView.setVisibility(View.GONE);
			mailView.setVisibility(View.VISIBLE);
			// The new background is set first, so getBackground below returns the animation for
			// secondDrawble.
			mailView.setBackgroundResource(secondDrawble);
			AnimationDrawable mailAnim = (AnimationDrawable) mailView.getBackground();
			if (mailAnim != null) {
				mailAnim.start();
			}
			UIUtils.postDelayed(() -> {
				if (mailAnim != null) {
					mailAnim.stop();
				}
				// Replaces the finished animation with a static drawable, which is the view's
				// final state.
				mailView.setBackgroundResource(drawble);
			}, time2);
		}, time1);
	}

	public static void showBigPicture(Activity activity, String url) {
		bigPictureFragment = new BigPictureFragment();
		Bundle bdl = new Bundle();
		// Stored as a Serializable, and BigPictureFragment reads it back with getString, which
		// works because a String is itself Serializable.
		bdl.putSerializable(BigPictureFragment.PICTURE_DATA, url);
		bigPictureFragment.setArguments(bdl);
		// Uses the platform fragment manager, which matches the android.app DialogFragment type of
		// the field.
		bigPictureFragment.show(activity.getFragmentManager(), "sendPostacrdDialog");
	}

	public void hideDialog() {
		if (bigPictureFragment != null) {
			bigPictureFragment.dismiss();
		}
	}
}
