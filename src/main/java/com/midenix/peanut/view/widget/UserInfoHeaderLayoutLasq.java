/*
 * Same header as UserInfoHeaderLayout, built as a RelativeLayout from its own layout: an avatar,
 * nickname, signature and CertificateLayout filled from a UserView. initView finds the views once.
 * bindData fills them and installs an avatar click that may open icon upload, depending on
 * canUploadImage and the host activity.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

/**
 * 用户信息头部布局
 */
public class UserInfoHeaderLayoutLasq extends RelativeLayout {
	private ImageView avatarView;
	private TextView nickNameView;
	private TextView signView;
	private CertificateLayout certificateLayout;
	/**
	 * True unless a caller turns it off; it is checked inside the click handler, so it applies to
	 * listeners that are already set.
	 */
	private boolean canUploadImage = true;

	public UserInfoHeaderLayoutLasq(Context context) {
		super(context);
		initView();
	}

	public UserInfoHeaderLayoutLasq(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void setCanUploadImage(boolean canUploadImage) {
		this.canUploadImage = canUploadImage;
	}

	private void initView() {
		// Uses user_info_header_lasq, which must contain all four ids looked up below, or the
		// later casts and calls fail.
		View view = View.inflate(getContext(), R.layout.user_info_header_lasq, this);
		certificateLayout = (CertificateLayout) view
				.findViewById(R.id.certificateLayout);
		nickNameView = (TextView) view.findViewById(R.id.tv_nickname);
		signView = (TextView) view.findViewById(R.id.tv_sign);
		avatarView = (ImageView) view.findViewById(R.id.shape_imageview);
	}

	public TextView getSign() {
		return signView;
	}

	public void bindData(final UserView userView) {
		// Nothing is changed when the user is null.
		if (null != userView) {
			nickNameView.setText(userView.getNickName());
			String sign = userView.getSign();
			// Replaces a null or empty signature with placeholder text.
			if (TextUtils.isEmpty(sign)) {
				sign = "恋爱宣言";
			}
			signView.setText(sign);
			// Only a non-empty icon URL triggers a round-circle load; otherwise the previous image
			// stays.
			if (!TextUtils.isEmpty(userView.getUserIcon())) {
				ImageLoader.loadRoundCircle(avatarView, userView.getUserIcon());
			}

			// Hands the whole UserView to the certificate row, which fills itself from it.
			certificateLayout.bindItems(userView);
			// Each bind replaces the listener, so a click refers to the last bound user. Upload
			// opens only while setCanUploadImage allows it, in HomeActivity (via an existing
			// fragment) or HerSpaceActivity (with this user's id). Elsewhere the click does nothing.
			avatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!canUploadImage) {
						return;
					}
					if (getContext() instanceof HomeActivity) {
						Fragment myFragment = ((HomeActivity) getContext())
								.getMyFragment();
						if (myFragment != null) {
							IntentUtils.toUploadUserIcon(myFragment, -1);
						}
					} else if (getContext() instanceof HerSpaceActivity) {
						IntentUtils.toUploadUserIcon(getContext(), -1,
								userView.getUserId());
					}
				}
			});
		}
	}
}
