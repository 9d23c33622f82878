/*
 * Inflates a received-gift list row and looks up its image and two text views. refreshView binds
 * no data to them, onClick matches no id, and this class registers no click listener.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserReceiveGiftView;

public class SpaceHerGiftHolder extends
        BaseHolder<UserReceiveGiftView> implements View.OnClickListener {
	private ImageView giftImage;
	private TextView giftText;
	private TextView numText;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_space_hergift);
		giftImage = (ImageView) view.findViewById(R.id.item_space_gift_drawee);
		giftText = (TextView) view.findViewById(R.id.item_space_hergift_text);
		numText = (TextView) view.findViewById(R.id.item_space_hergift_num);
		return view;
	}

	@Override
	public void refreshView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
