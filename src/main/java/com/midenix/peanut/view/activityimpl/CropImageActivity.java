/*
 * Loads the picture at KEY_IMAGE_PATH and shows it; on confirm it cuts the largest centred square,
 * scales it to 480 by 480, and writes it as JPEG at quality 90 into the peanut cache folder. The
 * written file's path goes back with RESULT_OK. A picture that cannot be decoded closes the screen
 * with a toast and no result.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at KEY_IMAGE_PATH to its centre square and hands the cropped file's path back
 * as KEY_CROP_IMAGE.
 */
public class CropImageActivity extends BaseActivity {

    private static final int SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        final String path = getIntent().getStringExtra("KEY_IMAGE_PATH");
        final Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            ToolsUtil.showLongToast("图片无法打开");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(source);
        findViewById(R.id.crop_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, an 800 by 600 picture gives side 600 with x offset (800 - 600) / 2
                // = 100 and y offset 0, so the square covers columns 100 to 699.
                int side = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
                // Smaller squares are scaled up as well; a 300 pixel square also becomes 480 by
                // 480.
                Bitmap scaled = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
                // Named crop_ plus the source file's name, so cropping the same picture again
                // overwrites the earlier crop.
                File out = new File(FileUtil.getDiskCacheDir(CropImageActivity.this, "peanut"), "crop_" + new File(path).getName());
                try {
                    FileOutputStream stream = new FileOutputStream(out);
                    scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.close();
                } catch (Exception e) {
                    // On a write failure the screen stays open so the user can confirm again.
                    ToolsUtil.showLongToast("裁剪失败");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("KEY_CROP_IMAGE", out.getAbsolutePath()));
                finish();
            }
        });
    }
}
