/*
 * Starts the camera app to write a photo into a new file in the cache's camera folder, then
 * returns that file to the caller wrapped as a LocalFile with all three paths set to the same
 * absolute path. The file path is kept in the saved state, so if this screen is recreated while
 * the camera is open, the result can still be matched to the file.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;

import java.io.File;

/**
 * Takes a picture with the phone's camera for a picture picker. The picture comes back with
 * result code 2 as the LocalFile "localFile"; without a picture the screen just closes.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated with a saved path, only the path is restored and no second capture is
        // started; the pending result still arrives in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            return;
        }
        // Named by the current time in milliseconds, so each capture gets its own file.
        photoFile = new File(FileUtil.getDiskCacheDir(this, "camera"), System.currentTimeMillis() + ".jpg");
        Intent capture = IntentUtils.getOpenCamera(this, photoFile);
        // With no app able to take the picture, the screen closes with a toast and sets no result.
        if (capture.resolveActivity(getPackageManager()) == null) {
            UIUtils.showToast("没有可以拍照的相机");
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exists check covers a camera that reports success without writing the file; in that
        // case no result is set and the caller sees a cancel.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photoFile.exists()) {
            LocalFile photo = new LocalFile();
            photo.setRealPath(photoFile.getAbsolutePath());
            photo.setOriginalUri(photoFile.getAbsolutePath());
            photo.setThumbnailUri(photoFile.getAbsolutePath());
            setResult(2, new Intent().putExtra("localFile", photo));
        }
        finish();
    }
}
