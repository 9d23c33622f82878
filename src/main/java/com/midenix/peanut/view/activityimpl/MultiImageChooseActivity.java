/*
 * Lets the user pick several local pictures from a grid and hands their real paths back through
 * the shared Constants.mSelectedImage list. onCreate reads the limit and the title, then wires the
 * grid. It then loads the device's pictures on a background pool and swaps them into the pictures
 * field on the UI thread. Taps toggle a picture's membership in chosen, which PictureAdapter reads
 * to draw each cell's check mark. The right navigation button commits the choice; the left one
 * just closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses up to KEY_MAX of the phone's pictures; finishing adds them to Constants.mSelectedImage.
 * KEY_TITLE, when given, is the screen's title.
 */
public class MultiImageChooseActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_MAX = "KEY_MAX";
    public static final String KEY_TITLE = "KEY_TITLE";

    private int max;
    private List<LocalFile> pictures = new ArrayList<LocalFile>();
    private final List<LocalFile> chosen = new ArrayList<LocalFile>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_choose);
        // Without KEY_MAX the limit is 9.
        max = getIntent().getIntExtra(KEY_MAX, 9);
        String title = getIntent().getStringExtra(KEY_TITLE);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle(TextUtils.isEmpty(title) ? "选择图片" : title);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.multi_image_grid);
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid and this listener both read the same pictures field, so position always
                // indexes the list the grid is drawing.
                LocalFile picture = pictures.get(position);
                // A tap toggles: a chosen picture is removed even at the limit, and a new one is
                // added only while below max. With max 3 and three chosen, tapping a fourth shows
                // the toast and returns before the refresh, so nothing redraws.
                if (chosen.contains(picture)) {
                    chosen.remove(picture);
                } else if (chosen.size() < max) {
                    chosen.add(picture);
                } else {
                    UIUtils.showToast("最多只能选择" + max + "张图片");
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // initImage runs off the UI thread, and the grid stays empty until the posted runnable
        // swaps in the list.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final LocalImageHelper helper = LocalImageHelper.getInstance();
                helper.initImage();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LocalFile> all = helper.getFolder(LocalImageHelper.ALL_PICTURES);
                        // A null folder leaves the empty list in place.
                        if (all != null) {
                            pictures = all;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_right_btn) {
            // Paths are appended to whatever mSelectedImage already holds rather than replacing
            // it.
            for (LocalFile picture : chosen) {
                Constants.mSelectedImage.add(picture.getRealPath());
            }
            setResult(RESULT_OK);
        }
        // Reached for both buttons; the left one finishes without setResult, so the caller sees
        // the default cancelled result.
        finish();
    }

    private final class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public LocalFile getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its inflated layout, and only the image and check mark are
            // reset for the new position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.simple_list_item, parent, false);
            }
            ImageLoader.load((ImageView) convertView.findViewById(R.id.imageView), getItem(position).getOriginalUri());
            // INVISIBLE rather than GONE keeps the overlay's space, so cells don't shift when
            // toggled.
            convertView.findViewById(R.id.check_bg).setVisibility(
                    chosen.contains(getItem(position)) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
