/*
 * A compound item showing an icon and a label inflated from its own layout, with setImage and
 * setText applying resource ids.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class SendAddItem extends LinearLayout {
	
	private TextView textView;
	
	private ImageView imageView;

	public SendAddItem(Context context) {
		super(context);
		initView(context);
	}

	public SendAddItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.send_add_layout_item, this);
		textView = (TextView) findViewById(R.id.send_add_layout_item_tv);
		imageView = (ImageView) findViewById(R.id.send_add_layout_item_iv);
	}
	
	public void setImage(int resId) {
		// 0 is not a valid resource id, so it leaves the current icon or text unchanged.
		if (resId != 0) {
			imageView.setBackgroundResource(resId);
		}
	}
	
	public void setText(int resId) {
		if (resId != 0) {
			textView.setText(resId);
		}
	}
}
