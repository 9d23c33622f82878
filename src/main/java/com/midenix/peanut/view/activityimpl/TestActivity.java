/*
 * Reports in toasts what it was started with: a draft's path, the real paths of a photo list
 * joined with ";", or a video notice when the Intent has no extras at all.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.view.custome.Toast;

import java.util.List;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Bundle bundle = getIntent().getExtras();

        // With extras present but neither key set, no toast appears.
        if(bundle != null) {
            Draft draft = bundle.getParcelable("draft");
            List<LocalImageHelper.LocalFile> photoFileList = (List<LocalImageHelper.LocalFile>) bundle.getSerializable("list");

            if(draft != null) {
                Toast.makeText(this, "这里是草稿发布页面，要发布的草稿地址为:" + draft.getPath(), 0).show();
            }

            if(photoFileList != null) {
                // Each path is followed by ";", so two files give "a;b;".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < photoFileList.size(); i++) {
                    sb.append(photoFileList.get(i).getRealPath() + ";");
                }
                Toast.makeText(this, "这里是照片发布页面，要发布的照片地址为:" + sb.toString(), 0).show();
            }

        }else {
            Toast.makeText(this, "这里是视频发布页面", 0).show();
        }

    }
}
