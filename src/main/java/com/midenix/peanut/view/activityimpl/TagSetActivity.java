/*
 * Tag manager that loads the user's tags from TagsetPresenter and splits them by isShow across two
 * grids. The upper grid has nine fixed slots for tags with isShow 0, and the lower grid lists tags
 * with isShow 1. A tap flips isShow on the shared UserTagView objects in tagList and rebuilds both
 * adapters from that list. Save compares each tag with a copy taken at load time and sends only
 * the changed tags; success sets result 4354 and closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.presenter.TagsetPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITagsetView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理
 */
public class TagSetActivity extends BaseActivity implements View.OnClickListener, ITagsetView {
    private NavigationBar navigationBar;

    private GridView myTagGrid;
    private GridView addableGrid;

    private MyTagAdapter myTagAdapter;
    private TagAddableAdapter addableAdapter;

    /**
     * Holds copies, not the live objects, because taps change the objects in tagList. It is
     * index-aligned with tagList, and Save compares entry i of one list with entry i of the other.
     */
    List<UserTagView> originalTagList;
    private View qaView;
    TagsetPresenter presenter;
    /**
     * The same list, and the same objects, that both adapters filter; the adapters keep
     * references, so changing a tag here changes what they show after the next setData.
     */
    List<UserTagView> tagList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tagset);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);

        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        qaView = findViewById(R.id.a_tagset_qa);
        qaView.setOnClickListener(this);

        myTagGrid = (GridView) findViewById(R.id.a_tagset_mytag);
        addableGrid = (GridView) findViewById(R.id.a_tagset_taglist);

        originalTagList = new ArrayList<>();

        myTagAdapter = new MyTagAdapter();
        myTagGrid.setAdapter(myTagAdapter);

        presenter = new TagsetPresenter(this);
        // The result comes back through refreshTagList, which is where the lower adapter and the
        // snapshot are created.
        presenter.findUserTagList();
    }

    @Override
    public void onUpdateUserTagSuccess() {

        // Only success closes the screen. The failure callbacks leave the edits in place so that
        // Save can be pressed again.
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改成功");
        setResult(4354);
        finish();
    }

    @Override
    public void onUpdateUserTagFail() {

        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserTagServerError() {

        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("服务故障");
    }


    @Override
    public void refreshTagList(List<UserTagView> userTagList) {
        LogUtil.i(TAG, " refreshTagList--- userTagList》" + userTagList);
        this.tagList = userTagList;

        // For a null or empty list, neither adapter gets data and the snapshot stays empty; only
        // qaView is shown.
        if (userTagList != null && userTagList.size() > 0) {

            myTagAdapter.setData(tagList);
            myTagAdapter.notifyDataSetChanged();

            addableAdapter = new TagAddableAdapter(tagList);
            addableGrid.setAdapter(addableAdapter);

            for (UserTagView userTagView : userTagList) {
                originalTagList.add(UserTagView.copy(userTagView));
            }
        } else {

            qaView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the tags with isShow 1, which are the ones that can be moved into the upper grid.
     */
    public class TagAddableAdapter extends BaseAdapter {

        List<UserTagView> addableTags;

        public TagAddableAdapter(List<UserTagView> tagList) {
            // A null or empty input leaves addableTags null, so getCount reports 0.
            if (tagList != null && tagList.size() > 0) {
                addableTags = new ArrayList<>();
                for (UserTagView userTagView : tagList) {
                    if (userTagView.getIsShow() == 1) {
                        addableTags.add(userTagView);
                    }
                }
            }
        }

        /**
         * Rebuilds the filtered list from the full list. A null or empty argument leaves the
         * previous contents in place.
         */
        public void setData(List<UserTagView> tagList) {
            if (tagList != null && tagList.size() > 0) {
                addableTags = new ArrayList<>();
                for (UserTagView userTagView : tagList) {
                    if (userTagView.getIsShow() == 1) {
                        addableTags.add(userTagView);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return addableTags != null ? addableTags.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new TextView is built on every call and the recycled view is ignored.
            final UserTagView tag = addableTags.get(position);
            TextView textview = new TextView(getApplicationContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(34));
            textview.setGravity(Gravity.CENTER);
            textview.setLayoutParams(params);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textview.setTextColor(UIUtils.getColor(R.color.color_5e6773));
            textview.setBackgroundResource(R.drawable.selector_tag_addable);
            textview.setText(tag.getTagName());
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cap is checked against the number of filled upper slots. With 8 filled,
                    // a tap moves the tag up to make 9, and the next tap only shows the toast.
                    if (myTagAdapter.getAdapterCount() < 9) {
                        // Setting isShow to 0 moves the tag to the upper grid once both adapters
                        // refilter tagList.
                        tag.setIsShow(0);
                        addableAdapter.setData(tagList);
                        myTagAdapter.setData(tagList);
                        myTagAdapter.notifyDataSetChanged();
                        addableAdapter.notifyDataSetChanged();
                    } else {
                        UIUtils.showToastSafe("最多可以显示" + 9 + "个标签哟~");
                    }
                }
            });
            return textview;
        }
    }

    /**
     * Always shows nine cells. The first cells hold tags with isShow 0 and the rest are empty
     * placeholders.
     */
    public class MyTagAdapter extends BaseAdapter {

        List<UserTagView> shownTags;

        public MyTagAdapter() {

        }

        public void addItem() {

        }

        /**
         * Keeps at most nine tags with isShow 0, in list order, and drops any beyond nine. As with
         * the other adapter, a null or empty argument keeps the old list.
         */
        public void setData(List<UserTagView> tagList) {
            if (tagList != null && tagList.size() > 0) {
                shownTags = new ArrayList<>();
                for (UserTagView userTagView : tagList) {
                    if (userTagView.getIsShow() == 0) {
                        if (shownTags.size() < 9)
                            shownTags.add(userTagView);
                    }
                }
            }
        }

        public int getAdapterCount() {
            return shownTags != null ? shownTags.size() : 0;
        }

        @Override
        public int getCount() {
            // The count is fixed at 9 whatever the number of tags, so the grid always shows nine
            // slots.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView textview = new TextView(getApplicationContext());

            // getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX and
            // not as dp.
            float textSize = getResources().getDimension(R.dimen.tagset_tagname_textsize);
            LogUtil.e(TAG, "---->textSize>>>" + textSize);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textview.setTextColor(Color.WHITE);
            textview.setSingleLine();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(30));
            textview.setLayoutParams(params);
            textview.setGravity(Gravity.CENTER);
            // With 3 shown tags, positions 0 to 2 show a clickable tag and positions 3 to 8 show
            // the placeholder background.
            if (shownTags != null && shownTags.size() > position) {

                textview.setBackgroundResource(R.drawable.selector_tag_edit);
                final UserTagView tag = shownTags.get(position);
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting isShow to 1 sends the tag back to the lower grid; removing a tag
                        // needs no cap check.
                        tag.setIsShow(1);
                        addableAdapter.setData(tagList);
                        myTagAdapter.setData(tagList);
                        addableAdapter.notifyDataSetChanged();
                        myTagAdapter.notifyDataSetChanged();
                    }
                });
                textview.setText(tag.getTagName());
            } else {
                textview.setBackgroundResource(R.drawable.labselect_button);
            }
            return textview;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.navi_right_btn:
                // Stays null when no isShow differs from the snapshot, and in that case the screen
                // closes without a server call.
                List<UserTagView> changeTagList = null;
                if (tagList != null) {
                    UserTagView newTag;// 新的标签集
                    UserTagView oldTag; // 保存原始的数据
                    for (int i = 0; i < tagList.size(); i++) {
                        newTag = tagList.get(i);
                        oldTag = originalTagList.get(i);
                        LogUtil.i(TAG, "newTag->" + newTag + ",,oldTag->" + oldTag);
                        // A tag moved out and then back has its original isShow again, so it is
                        // not sent.
                        if (newTag.getIsShow() != oldTag.getIsShow()) {
                            if (changeTagList == null) {
                                changeTagList = new ArrayList<>();
                            }
                            changeTagList.add(newTag);
                        }
                    }
                    LogUtil.i(TAG, " ,changeTagList->" + changeTagList);
                }
                if (changeTagList != null) {
                    // The progress dialog is closed by DialogUtils.closeProgressFragment in each
                    // onUpdateUserTag callback.
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    presenter.updateUserTag(changeTagList);
                } else {
                    finish();
                }
                break;
            // qaView only becomes visible when the loaded tag list is null or empty.
            case R.id.a_tagset_qa:
                startActivityForResult(new Intent(getApplicationContext(), QAActivity.class), 4232);
                finish();
                break;
        }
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
