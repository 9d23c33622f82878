/*
 * Full-screen dialog that shows one image, loaded from the URL passed in its arguments under
 * PICTURE_DATA. The layout is inflated in onCreateView, and the image view is looked up and filled
 * in onActivityCreated. Tapping the image closes the dialog.
 */
package com.midenix.peanut.loverletter;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyup.common.utils.StringUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;

public class BigPictureFragment extends DialogFragment {
	public static final String PICTURE_DATA = "picture_data";
	private ImageView pictureView;

	public BigPictureFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a black full-screen theme with no title bar, so the picture covers the whole
		// screen.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lover_big_picture, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onCreateView has returned the layout, so getView is not null.
		pictureView = (ImageView) getView().findViewById(R.id.lover_big_picture_image);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key gives "", so with no arguments or no URL nothing is loaded and the
			// image keeps whatever the layout sets.
			String url = bundle.getString(PICTURE_DATA, "");
			if (!StringUtils.isEmpty(url)) {
				ImageLoader.load(pictureView, url);
			}
		}
		// The whole picture acts as the close button.
		pictureView.setOnClickListener((v)->{
			dismiss();
		});
	}


}
