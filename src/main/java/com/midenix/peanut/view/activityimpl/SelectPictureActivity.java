package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the phone for a post: a tap marks or unmarks one, up to nine with those
 * picked before; the right button puts the marked ones into Constants.mSelectedImage and closes
 * with RESULT_OK.
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_PICTURES = 9;
    private final List<String> marked = new ArrayList<String>();
    private List<LocalImageHelper.LocalFile> pictures;
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        LocalImageHelper.init(this);
        LocalImageHelper.getInstance().initImage();
        pictures = LocalImageHelper.getInstance().getFolder(LocalImageHelper.ALL_PICTURES);
        GridView grid = (GridView) findViewById(R.id.select_picture_grid);
        findViewById(R.id.select_picture_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView
                        : (ImageView) UIUtils.inflate(R.layout.item_send_trend_pic, parent);
                String path = pictures.get(position).getRealPath();
                PicassoUtil.loadRoundCornerImg(new File(path), cell, UIUtils.dip2px(80), UIUtils.dip2px(80),
                        R.drawable.default_pic, R.drawable.default_pic);
                cell.setAlpha(marked.contains(path) ? 0.5f : 1f);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position).getRealPath();
                if (marked.contains(path)) {
                    marked.remove(path);
                } else if (Constants.mSelectedImage.size() + marked.size() < MAX_PICTURES) {
                    marked.add(path);
                } else {
                    UIUtils.showToastSafe("最多选择" + MAX_PICTURES + "张图片");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                Constants.mSelectedImage.addAll(marked);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
