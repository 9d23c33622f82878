/*
 * Shows a label filter page as two LabelFilterClassification groups stacked in a vertical
 * LinearLayout: the first with the default title and the second titled "爱好". Both groups get fixed
 * labels and share one listener. That listener toasts the tapped label and closes the page. The
 * navigation bar's left button also closes it.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.custome.LabelFilterClassification;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 标签过滤的页面
 */
public class LabelFilterActivity extends BaseActivity implements View.OnClickListener {

	private NavigationBar topBar;
	private LinearLayout labelLayout;
	private LinearLayout.LayoutParams labelParams;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_filter);
		topBar = (NavigationBar) findViewById(R.id.label_filter_top_bar);
		topBar.setLeftBtnOnClickListener(this);
		labelLayout = (LinearLayout) findViewById(R.id.label_filter_label_layout);
		// Full width, height fits the labels.
		labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gap of 30dp above the first group.
		labelParams.topMargin = UIUtils.dip2px(30);
		LabelFilterClassification labelFilterClassification = new LabelFilterClassification(this);
		// Tapping any label, in either group, shows its text and closes the page.
		LabelFilterClassification.LabelFilterListener pickLabel = new LabelFilterClassification.LabelFilterListener() {
			@Override
			public void onClickLabel(String labelContent) {
				ToolsUtil.showToast(
						LabelFilterActivity.this
						, labelContent);
				finish();
			}
		};
		labelFilterClassification.setLabFilterListener(pickLabel);
		labelFilterClassification.addLabel("哈哈哈哈");
		labelFilterClassification.addLabel("吼吼吼吼");
		labelFilterClassification.addLabel("大大大大");
		labelFilterClassification.addLabel("哈哈");
		// Repeated labels are passed as they are; each call is one addLabel.
		labelFilterClassification.addLabel("哈哈");
		labelFilterClassification.addLabel("哈哈");
		labelFilterClassification.addLabel("哈哈");
		labelFilterClassification.addLabel("哈哈");
		labelFilterClassification.addLabel("哈哈");
		labelLayout.addView(labelFilterClassification,labelParams);

		LabelFilterClassification labelFilterClassification1 = new LabelFilterClassification(this);
		labelFilterClassification1.setTitle("爱好");
		labelFilterClassification1.setLabFilterListener(pickLabel);
		labelFilterClassification1.addLabel("吼吼吼吼");
		labelFilterClassification1.addLabel("大大大大大");
		// A new params object is needed because the first one was already handed to addView.
		// Changing its topMargin to 20dp would also move the first group.
		labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = UIUtils.dip2px(20);
		labelLayout.addView(labelFilterClassification1,labelParams);
	}

	@Override
	public void onClick(View v) {
		// Only the navigation left button is handled here.
		switch (v.getId()){
			case R.id.navi_left_btn:
				finish();
			default:
				break;
		}
	}

	/**
	 * Both lifecycle overrides only call the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
