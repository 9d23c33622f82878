package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks pictures from the phone's gallery into Constants.mSelectedImage, at most KEY_MAX_COUNT of
 * them; a copy of each is kept in the app's cache. It ends with result 1 when a picture was added.
 */
public class MultiImageChooseActivity extends BaseActivity {

    public static final String KEY_MAX_COUNT = "KEY_MAX_COUNT";
    /** The result a screen gets once pictures are picked. */
    public static final int RESULT_PICKED = 1;
    private static final int REQUEST_PICK = 1;

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 1);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pick.resolveActivity(getPackageManager()) == null) {
            UIUtils.showToast("没有可以选择照片的应用");
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copy(data.getData());
            if (path != null) {
                // A single pick replaces the last one; below the limit the picture is added.
                if (maxCount <= 1) {
                    Constants.mSelectedImage.clear();
                }
                if (Constants.mSelectedImage.size() < Math.max(1, maxCount)) {
                    Constants.mSelectedImage.add(path);
                }
                setResult(RESULT_PICKED);
            }
        }
        finish();
    }

    /** Copies the picked picture into the cache; its path, or null when it can't be read. */
    private String copy(Uri uri) {
        File dir = FileUtil.getDiskCacheDir(this, "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot read " + uri, e);
            UIUtils.showToast("读取图片失败");
            return null;
        }
    }
}
