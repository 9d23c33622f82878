package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.midenix.peanut.R;

/**
 * The picture picker (PhotoPublishFragment) full screen. Its "key_from" extra says what the
 * picked picture is for; the picture comes back in Constants.mSelectedImage.
 */
public class SelectPictureActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
    }
}
