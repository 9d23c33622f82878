/*
 * Provides a text-and-photo post editor whose photos live in the static list
 * Constants.mSelectedImage. The grid shows that list, taps open the viewer or the multi-image
 * chooser, and onDestroy clears it. The send button hands off to SendTrendPresenter, which calls
 * back through startSend, onSendTrendSuccess and onSendTrendFail; the sending flag blocks a second
 * send in between. Leaving by back or the left button asks for confirmation first.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SendTrendGridAdapter;
import com.midenix.peanut.presenter.SendTrendPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISendTrendView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

public class SendTrendActivity extends BaseActivity implements OnClickListener, ISendTrendView {

	/**
	 * Only results with this request code refresh the grid in onActivityResult.
	 */
	public static final int REQUEST_CODE = 1001;
	EditText contentEdit;
	TextView contentNumPrompt;
	private GridView picGrid;
	private SendTrendGridAdapter gridAdapter;
	private SendTrendPresenter presenter;
	NavigationBar navigationBar;
	/**
	 * Read from "action_from" with -1 as the default, and passed unchanged to presenter.sendTrend.
	 */
	private int actionFrom ;
	/**
	 * True from startSend until success or failure; while true, a tap on send shows a toast
	 * instead of sending.
	 */
	private boolean sending = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_trend);
		actionFrom = getIntent().getIntExtra( "action_from", -1);
		navigationBar = (NavigationBar) this.findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		navigationBar.setRightBtnOnClickListener(this);
		
		contentEdit = (EditText) this.findViewById(R.id.send_trend_text);
		contentNumPrompt = (TextView)findViewById(R.id.send_trend_text_num_prompt);
		picGrid = (GridView) this.findViewById(R.id.send_trend_pic_grid);
	
		contentEdit.addTextChangedListener(new MyTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// The counter counts trimmed text, so "  hi " shows "2/140". The send button is
				// highlighted whenever the field is not empty.
				String content = s.toString().trim();
				contentNumPrompt.setText(content.length()+"/140");
				
				if(!StringUtil.isEmpty(contentEdit.getText().toString())){
					navigationBar.setRightBtnBackgroun(R.drawable.send_trend_bg_foc_selector);
				}else{
					navigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
				}
			}
			
		});
		
		
		gridAdapter = new SendTrendGridAdapter(true);
		picGrid.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
				
				try {
					// Below 9 photos, a tap on an existing photo opens the viewer at that
					// position, and a tap past the end opens the chooser for the rest: 4 selected
					// allows 5 more. At 9, every tap opens the viewer.
					if(Constants.mSelectedImage.size()<9){
						if(Constants.mSelectedImage.size()>position){
							IntentUtils.goImageViewActivity(SendTrendActivity.this, position, Constants.mSelectedImage);
						}else{
							IntentUtils.goMultiImageChooseActivity(SendTrendActivity.this, 9-Constants.mSelectedImage.size(), null, true);//选择图片
						}
					}else{
						IntentUtils.goImageViewActivity(SendTrendActivity.this, position, Constants.mSelectedImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		presenter = new SendTrendPresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, since photos may have changed in the chooser or
		// viewer. Either a photo or text highlights the send button.
		if(Constants.mSelectedImage.size()>0 || !StringUtil.isEmpty(contentEdit.getText().toString())){
			navigationBar.setRightBtnBackgroun(R.drawable.send_trend_bg_foc_selector);
		}else{
			navigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.navi_left_btn:
				confirmExit();
				
				break;
				
			case R.id.navi_right_btn:
				KeyBoardUtil.closeKeybord(contentEdit, this);
				if(!sending){
					presenter.sendTrend(actionFrom);
				}else{
					UIUtils.showToastSafe("让动态飞一会吧~");
				}
				
				break;
			default:
				break;
		}
	}

	private void confirmExit() {
			// On confirm, the screen finishes and the dialog closes. Then super.onBackPressed runs
			// directly, skipping this class's onBackPressed so the dialog is not shown again.
			DialogUtils.showDialogFragment("不发布动态了吗?", new MyDialogListener(){

				@Override
				public void onConfirm(DialogFragment dialog) {
					
					SendTrendActivity.this.finish();
					dialog.dismiss();
					SendTrendActivity.super.onBackPressed();
				}

				@Override
				public void onCancel() {
					
				}
				
			}, getSupportFragmentManager());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			// Refreshes the grid because the chooser and viewer work on the shared static list.
			// Other request codes are ignored, and super is not called.
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTrend() {
		return contentEdit.getText().toString().trim();
	}

	@Override
	public void showToast(String text) {
		UIUtils.showToastSafe(text);
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onDestroy() {
		// The static list outlives this screen, so it is cleared here to start the next editor
		// with no photos.
		Constants.mSelectedImage.clear();
		KeyBoardUtil.closeKeybord(contentEdit, this);
		super.onDestroy();
		
	}

	public void finishCurrentPage() {
		finish();
		KeyBoardUtil.closeKeybord(contentEdit, this);
	}

	@Override
	public void onSendTrendSuccess() {
		sending = false;
		// Hands result code 4360 back to the caller before closing.
		setResult(4360);
		finishCurrentPage();
	}

	@Override
	public void onSendTrendFail() {
		sending = false;
	}

	@Override
	public void startSend() {
		sending = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
