/*
 * Shows the last step of recording an authentication voice clip. The record layout starts
 * recording on entry, and the shared Recorder singleton reports state changes and errors back to
 * it. hasRecorded becomes true only when a finished recording is long enough, and it is cleared on
 * re-record. Sending either uploads the clip through the presenter, when the consent box is
 * ticked, and closes after onPutAudioByAuthSucc, or closes directly. Both paths go through submit,
 * which requires a recording.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.function.soundrecorder.IRecord;
import com.midenix.peanut.function.soundrecorder.Recorder;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.presenter.AuthContentPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IFemalAuthSendMediaView;
import com.midenix.peanut.view.widget.InterceptRecordLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制认证语音最终页面
 */
public class FemaleSendVoiceHiActivity extends BaseActivity implements View.OnClickListener,IFemalAuthSendMediaView {
	private View containerView;
	private Button sendButton;
	private CheckBox agreeCheckBox;
	InterceptRecordLayout recordLayout;
	private AuthContentPresenter contentPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_female_send_voice);
		contentPresenter = new AuthContentPresenter(this);
		containerView = findViewById(R.id.rl_container);
		containerView.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		recordLayout = (InterceptRecordLayout) findViewById(R.id.recordLayout);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agress_auth_audio);
		// The listener keeps hasRecorded in step with the recorder: re-recording clears it, and a
		// finished, long-enough recording sets it.
		recordLayout.setRecordListener(new IRecord() {

			@Override
			public void onReRecord() {
				hasRecorded = false;
			}

			@Override
			public void onSave() {
			}

			@Override
			public void onRecordComplete() {
				// A sample length above 3 counts as a recording. A length of 3 or less does not
				// set the flag and shows a too-short toast.
				if(Recorder.getInstance().sampleLength() > 3){
					hasRecorded = true;
				}else{
					ToolsUtil.showToast(FemaleSendVoiceHiActivity.this, "录制语音太短");
				}
			}

		});
		recordLayout.onStartRecord();
		// Recorder is a singleton, so this listener outlives nothing only because onDestroy clears
		// it.
		Recorder.getInstance().setOnStateChangedListener(
				new Recorder.OnStateChangedListener() {

					@Override
					public void onStateChanged(int state) {
						switch (state) {
						case Recorder.RECORDING_STATE:
							recordLayout.updateTimerView();
							break;
						case Recorder.PLAYING_STATE:
							recordLayout.updateTimerView();
							break;
						}
					}

					@Override
					public void onError(int error) {
						Resources res = UIUtils.getResources();
						String message = null;
						// Only the SD-card, internal and in-call error codes produce a message;
						// any other code shows nothing. Cancelling the dialog resets the layout
						// through reRecord.
						switch (error) {
						case Recorder.SDCARD_ACCESS_ERROR:
							message = res.getString(R.string.error_sdcard_access);
							break;
						case Recorder.INTERNAL_ERROR:
						case Recorder.IN_CALL_RECORD_ERROR:
							message = "录音设备初始化，请重新录制";
							break;
						}

						if (message != null) {
							DialogUtils.showDialogFragment(message, new DialogUtils.BaseCancelListener() {
								@Override
								public void onDialogCancel(DialogInterface dialogInterface) {
									recordLayout.reRecord();
								}
							}, getSupportFragmentManager());
						}
					}
				});
	}
	
	/**
	 * Set only by the record listener; both the send path and submit read it.
	 */
	boolean hasRecorded = false;
	@Override
	public void onPutPhotoByAuthSucc() {
		
	}
	@Override
	public void onPutAudioByAuthSucc() {
		submit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// A ticked box plus a recording uploads first. Any other combination goes straight to
			// submit, which closes only when hasRecorded is true, so an unticked box with a
			// recording closes without uploading.
			if(agreeCheckBox.isChecked() && hasRecorded){
				try {
					List<String> paths = new ArrayList<String>();
					// The path list stays empty when there is no sample file or its path is empty.
					// The list is sent with "1" and the sample length.
					if(!(Recorder.getInstance().sampleFile() == null || TextUtils.isEmpty(Recorder.getInstance().sampleFile().getAbsolutePath()))){
						paths.add(Recorder.getInstance().sampleFile().getAbsolutePath());
					}
					contentPresenter.putAudioSignByAuth(1+"",Recorder.getInstance().sampleLength(),paths);
				} catch (Exception e) {
				}
			}else{
				submit();
			}
			break;
		}
	}
	private void submit() {
		if(hasRecorded){
			// The result carries an empty Intent, so the caller gets only RESULT_OK.
			setResult(RESULT_OK,new Intent());
			finish();
		}else{
			ToolsUtil.showToast(this, "请先录制3秒以上的语音");
		}
	}
	@Override
	public void onGetMediaTipsSucc(List<TemplateObjItem> list) {
		
	}
	@Override
	protected void onDestroy() {
		// Detaches this activity from the shared Recorder before it is destroyed.
		Recorder.getInstance().setOnStateChangedListener(null);
		super.onDestroy();
	}
}
