/*
 * Lets a user attach a photo with a caption picked from three server-supplied templates, then
 * returns that caption to the calling screen. The photo picker opens as soon as the screen is
 * created, and the picked image comes back through onActivityResult from the shared
 * Constants.mSelectedImage list. Sending needs a photo. With the agreement box ticked, the photo
 * and caption are uploaded first and the result is returned from the presenter's success callback;
 * otherwise the caption is returned at once.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.presenter.AuthContentPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IFemalAuthSendMediaView;

import java.util.ArrayList;
import java.util.List;

/**
 * 女性发送照片
 */
public class FemaleSendPicHiActivity extends BaseActivity implements View.OnClickListener, IFemalAuthSendMediaView {

    private View container;
    private RadioGroup templateGroup;
    RadioButton templateRadio1, templateRadio2, templateRadio3;
    private Button sendButton;
    private CheckBox agreeCheckBox;
    private TextView changeText;
    private ImageView uploadPreview;
    private LinearLayout uploadLayout;
    private AuthContentPresenter presenter;

    /**
     * Set once the picker returns at least one image; the send button does nothing but show a
     * toast until then.
     */
    private boolean hasPic = false;
    /**
     * Caption sent with the photo. It is filled with the first template when templates load and
     * replaced whenever another radio button is checked.
     */
    String picText = "";
    private final int mediaType = 1;
    String picPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_female_send_pic);
        presenter = new AuthContentPresenter(this);
        container = findViewById(R.id.rl_container);
        container.setOnClickListener(this);

        templateGroup = (RadioGroup) findViewById(R.id.rg_template);
        templateRadio1 = (RadioButton) findViewById(R.id.rb_video_text_1);
        templateRadio2 = (RadioButton) findViewById(R.id.rb_video_text_2);
        templateRadio3 = (RadioButton) findViewById(R.id.rb_video_text_3);


        // Copies the checked template's text into picText, highlights the checked button in the
        // darker colour and dims the other two.
        templateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_video_text_1) {
                    picText = templateRadio1.getText().toString();
                    ((RadioButton) findViewById(R.id.rb_video_text_1)).setTextColor(Color.parseColor("#52555c"));
                    ((RadioButton) findViewById(R.id.rb_video_text_2)).setTextColor(Color.parseColor("#8a949b"));
                    ((RadioButton) findViewById(R.id.rb_video_text_3)).setTextColor(Color.parseColor("#8a949b"));
                } else if (checkedId == R.id.rb_video_text_2) {
                    picText = templateRadio2.getText().toString();
                    ((RadioButton) findViewById(R.id.rb_video_text_1)).setTextColor(Color.parseColor("#8a949b"));
                    ((RadioButton) findViewById(R.id.rb_video_text_2)).setTextColor(Color.parseColor("#52555c"));
                    ((RadioButton) findViewById(R.id.rb_video_text_3)).setTextColor(Color.parseColor("#8a949b"));
                } else if (checkedId == R.id.rb_video_text_3) {
                    picText = templateRadio3.getText().toString();
                    ((RadioButton) findViewById(R.id.rb_video_text_1)).setTextColor(Color.parseColor("#8a949b"));
                    ((RadioButton) findViewById(R.id.rb_video_text_2)).setTextColor(Color.parseColor("#8a949b"));
                    ((RadioButton) findViewById(R.id.rb_video_text_3)).setTextColor(Color.parseColor("#52555c"));
                }
            }
        });

        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agress_auth);

        changeText = (TextView) findViewById(R.id.tv_change);
        changeText.setOnClickListener(this);

        uploadPreview = (ImageView) findViewById(R.id.img_upload_pic);
        uploadLayout = (LinearLayout) findViewById(R.id.ll_upload_pic);
        uploadLayout.setOnClickListener(this);

        // Requests template set "2"; the texts arrive in onGetMediaTipsSucc.
        initData();
        // 上传照片
        IntentUtils.toSelectPic(this, 1, 0, 1);
    }

    public void initData() {
        presenter.getMediaTips("2");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 上传照片
            case R.id.ll_upload_pic:
                IntentUtils.toSelectPic(this, 1, 0, 1);
                break;
            // 换一组试试
            case R.id.tv_change:
                initData();
                break;
            // 发送
            case R.id.btn_send:
                // With a photo and a ticked agreement box, the single picked path is uploaded
                // under type "1" and the screen waits for onPutPhotoByAuthSucc. With the box
                // unticked, the caption is returned without uploading.
                if (hasPic) {
                    if (agreeCheckBox.isChecked()) {
                        List<String> pics = new ArrayList<String>();
                        pics.add(picPath);
                        presenter.putPhotoByAuth("1", picText, pics);
                    } else {
                        returnPicResult();
                    }
                } else {
                    ToolsUtil.showToast(this, "请先上传照片");
                }
                break;
        }
    }


    /**
     * The result carries only the caption under "picMsgText", not the photo path.
     */
    private void returnPicResult() {
        Intent i = new Intent();
        i.putExtra("picMsgText", picText);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Request code 1 matches the picker launches in onCreate and onClick. The shared selection
     * list is copied and its first entry becomes the photo and its preview; an empty selection
     * closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            List<String> selectImageList = new ArrayList<String>(Constants.mSelectedImage);
            if (selectImageList.size() > 0) {
                hasPic = true;
                picPath = selectImageList.get(0);
                ImageLoader.load((ImageView) findViewById(R.id.img_upload_pic_pre), selectImageList.get(0));
            } else {
                finish();
            }
        }
    }

    /**
     * Every close, including both result paths, plays the top-out exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_top_out);
    }

    /**
     * Expects at least three templates, one per button. It checks the first button so its text
     * becomes the default caption.
     */
    @Override
    public void onGetMediaTipsSucc(List<TemplateObjItem> items) {
        templateRadio1.setText(items.get(0).getContent());
        templateRadio1.setChecked(true);
        picText = items.get(0).getContent();
        templateRadio2.setText(items.get(1).getContent());
        templateRadio3.setText(items.get(2).getContent());
    }

    @Override
    public void onPutAudioByAuthSucc() {
        // 没用

    }

    /**
     * The upload has finished, so the caption is now returned to the caller.
     */
    @Override
    public void onPutPhotoByAuthSucc() {
        returnPicResult();
    }

}
