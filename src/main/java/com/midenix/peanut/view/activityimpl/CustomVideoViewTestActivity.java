/*
 * Provides a manual test screen for the custom video view and a loading animation. onCreate starts
 * the frame animation on the loading image and wires two buttons. One button runs test(), which
 * reveals a text view and shifts it; the other hides the video view. The URL and position fields
 * are not read by any of this code.
 */
package com.midenix.peanut.view.activityimpl;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;

public class CustomVideoViewTestActivity extends BaseActivity implements View.OnClickListener {
    private CustomVideoView videoView;
    private Button setPathButton;
    private Button setErrPathButton;
    private ImageView loadingImage;

    String imageUrl = "http://media.example/resize/photo/720/770/2016/5/27/ea7881633c8d4d798ac63f7a1031110a.png";
    String pictureUrl = "http://media.example/resize/photo/720/770/2016/5/27/ea7881633c8d4d798ac63f7a1031110a.pn";
    String videoUrl = "http://media.example/apollo/video/2016/5/27/310d8194db424342a0a2fed472929d4a.mp4";
    String templateVideoUrl = "http://template.example//resources/vedio/template/01.mp4";
    String brokenVideoUrl = "http://media.example/apollo/video/2016/5/27/310d8194db424342a0a2fed472929d4a.mp";

    int currentPosition = 0;
    int offsetStep = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_acustom_video_act_bank);

        videoView = (CustomVideoView) findViewById(R.id.cvv_video);

        setPathButton = (Button) findViewById(R.id.btn_set_path);
        setPathButton.setOnClickListener(this);
        setErrPathButton = (Button) findViewById(R.id.btn_set_err_path);
        setErrPathButton.setOnClickListener(this);

        loadingImage = (ImageView) findViewById(R.id.imageView3);

        // The cast only succeeds if the layout gives this image an animation-list drawable;
        // starting it here animates it for as long as the screen is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_path:
                test();
                break;
            case R.id.btn_set_err_path:
                videoView.setVisibility(View.GONE);
                break;
        }
    }

    public void test() {
        findViewById(R.id.tv_pp).setVisibility(View.VISIBLE);
        ((TextView) (findViewById(R.id.tv_pp))).setText("aaa");
        // Each call shifts the view another 10 pixels to the right, so three clicks move it 30
        // pixels in total.
        findViewById(R.id.tv_pp).offsetLeftAndRight(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
