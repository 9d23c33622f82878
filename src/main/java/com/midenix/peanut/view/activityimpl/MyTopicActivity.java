/*
 * Shows the current user's own topics in a ListView; MyTopicPresenter fetches them with two 60dp
 * values converted to pixels and delivers them to refreshListView. Before a list is shown,
 * markDateVisibility flags which topics start a new day, so the date appears once per day. Tapping
 * a topic opens TopicDetailActivity for a result: code 4352 removes the tapped row and 4353
 * reloads the list. Tapping a theme opens TopicThemeDetailActivity and finishes this screen with
 * result 4355.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.presenter.MyTopicPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IMyTopicView;
import com.midenix.peanut.view.holder.MytopicHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人的动态主页
 */
public class MyTopicActivity extends BaseActivity implements View.OnClickListener, IMyTopicView {

    private ListView listView;
    private MyTopicActivity.TopicListAdapter adapter;
    /**
     * Index of the last tapped row, set in onItemClickInner and read when result 4352 arrives.
     */
    public int mPositionClicked;
    private MyTopicPresenter presenter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytopic);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        listView = (ListView) findViewById(R.id.a_mytopic_listview);

        presenter = new MyTopicPresenter(this);
        presenter.getMeTopicList(UIUtils.dip2px(60), UIUtils.dip2px(60));

    }

    @Override
    public void refreshListView(List<BbsTopicView> datas) {
        markDateVisibility(datas);
        // A new adapter is built for every delivered list, replacing the previous one.
        adapter = new MyTopicActivity.TopicListAdapter(listView, datas);
        listView.setAdapter(adapter);

        //添加空视图
        listView.setEmptyView(findViewById(R.id.a_mytopic_listview_empty));
    }

    /**
     * Formats each creation time as yyyyMMdd in the default time zone and compares it with the
     * previous topic's day. The first topic always shows its date because oldDate starts null.
     * Topics at 10:00 and 18:00 on one day, then one on the next day, give true, false, true. Only
     * neighbours are compared, so the result depends on the list order. A null list is left alone.
     */
    private static void markDateVisibility(List<BbsTopicView> list) {
        if (list != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");//格式化日期,获取自己想要的日期格式
            String oldDate = null;
            for (BbsTopicView topic : list) {
                long createTime = topic.getCrateTime();
                Date date = new Date(createTime);
                String newDate = formatter.format(date);
                if (newDate.equals(oldDate)) {
                    topic.setShowDate(false);
                } else {
                    topic.setShowDate(true);
                }
                oldDate = newDate;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so these result codes act whatever request produced them.
        if (resultCode == 4352) {
            // Removes the row recorded by the last item tap.
            adapter.removeItem(mPositionClicked);
        } else if (resultCode == 4353) {
            // 刷新
            presenter.getMeTopicList(UIUtils.dip2px(60), UIUtils.dip2px(60));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeTopicListNotFound() {
        // 数据加载失败,显示空视图
        listView.setEmptyView(findViewById(R.id.a_mytopic_listview_empty));
    }


    /**
     * 添加topic列表的适配器
     *
     */
    final class TopicListAdapter extends DefaultAdapter<BbsTopicView> {

        public TopicListAdapter(AbsListView absListView, List<BbsTopicView> datas) {
            super(absListView, datas);
        }

        @Override
        protected final BaseHolder getHolder() {
            return new MytopicHolder(MyTopicActivity.this);
        }

        @Override
        public final boolean hasMore() {
            return false;
        }

        @Override
        public final void onItemClickInner(int i) {
            Intent i2 = new Intent(getApplicationContext(), TopicDetailActivity.class);
            i2.putExtra("KEY_TOPIC_TOPICID", getData().get(i).getTopicId());
            // The result only arrives after this method returns, so mPositionClicked is set in
            // time even though it is assigned after the launch.
            startActivityForResult(i2, 4249);
            mPositionClicked = i;
        }

        @Override
        public final void removeItem(int index) {
            try {
                // Dates are re-marked after removal because the next topic may become the first of
                // its day. Any exception, such as an out-of-range index, is logged instead of
                // thrown.
                getData().remove(index);
                markDateVisibility(getData());
                notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil.e(e);
            }
            LogUtil.e(TAG, "-+++--removeItem location=" + index);
        }
    }

    @Override
    public void onClickTheme(BbsTopicView topicInfo) {
        // The theme is looked up by id in the local database; nothing happens if none is found.
        BbsTheme theme = presenter.getThemeFromDatabaseById(topicInfo.getThemeId());
        if (theme != null) {
            Intent intent = new Intent(this, TopicThemeDetailActivity.class);
            intent.putExtra("KEY_PARCELABLE_TOPIC_THEME", theme);
            startActivityForResult(intent, 4244);
            // The result is set before finishing, so the caller receives 4355 while the theme
            // screen opens.
            setResult(4355);
            finish();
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
