/*
 * Loads a draft's video into MediaMetadataRetriever and adds a tappable thumbnail for each frame,
 * taken a second apart, to a horizontal strip. A tap writes that frame as a JPEG into the disk
 * cache and returns its path. The retriever is freed at the end of onCreate, while the frame
 * bitmaps stay alive through their click listeners.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Chooses the cover of a video draft (KEY_DRAFT) among frames of its video, one a second for up
 * to ten seconds; the chosen frame is saved as a picture whose path comes back as KEY_PATH.
 */
public class SetCoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Draft draft = getIntent().getParcelableExtra("KEY_DRAFT");
        LinearLayout frames = new LinearLayout(this);
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(frames);
        setContentView(scroll);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(draft.getPath());
            for (int second = 0; second < 10; second++) {
                // getFrameAtTime takes microseconds, so second 3 asks for 3,000,000 µs.
                final Bitmap frame = retriever.getFrameAtTime(second * 1000000L);
                // The first missing frame ends the strip, so a short video yields fewer than ten
                // thumbnails.
                if (frame == null) {
                    break;
                }
                ImageView view = new ImageView(this);
                view.setImageBitmap(frame);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(frame);
                    }
                });
                frames.addView(view, new LinearLayout.LayoutParams(UIUtils.dip2px(90), UIUtils.dip2px(120)));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException while reading, such as one from a bad path or a null draft,
            // keeps the thumbnails already added and shows a toast.
            UIUtils.showToast("无法读取视频");
        } finally {
            try {
                // Release runs on success and failure alike.
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    private void choose(Bitmap frame) {
        // The timestamp in the name keeps each saved cover distinct.
        File file = new File(FileUtil.getDiskCacheDir(UIUtils.getContext(), null), "cover_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 90 of 100.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // On a write failure the screen stays open, so another frame can be tried.
            UIUtils.showToast("封面保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("KEY_PATH", file.getAbsolutePath()));
        finish();
    }
}
