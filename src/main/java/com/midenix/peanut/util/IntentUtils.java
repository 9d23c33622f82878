package com.midenix.peanut.util;

import android.app.Activity;
import android.content.Intent;

import com.midenix.peanut.view.activityimpl.CropImageActivity;

/**
 * Opens the app's shared screens.
 */
public class IntentUtils {

    /** Opens the crop screen on the picture; its result comes back with request code 4242. */
    public static void cropImage(Activity activity, String path) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", path);
        activity.startActivityForResult(intent, 4242);
    }
}
