/*
 * Shows the current user's forum reminders in a list and lets the user open a reminder or clear
 * them all. onCreate wires the navigation bar, disables its right button and asks
 * TopicAlertPresenter for reminders with 60dp images. The presenter answers through the
 * ITopicAlertView methods, and refreshListView installs a new AlertAdapter. Tapping an item opens
 * TopicDetailActivity with request code 4249, and when its isRead is 1 the presenter deletes that
 * reminder and the flag is set to 0 locally. Coming back from that screen redraws the list.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.presenter.TopicAlertPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.ITopicAlertView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.holder.TopicAlertHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

/**
 * 通知
 */
public class TopicAlertActivity extends BaseActivity implements View.OnClickListener,ITopicAlertView {

    private NavigationBar navigationBar;
    private ListView alertListView;
    /**
     * Null until the presenter calls refreshListView.
     */
    private AlertAdapter alertAdapter;

    private TopicAlertPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        alertListView  = (ListView) findViewById(R.id.a_alert_listview);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        // The right button stays disabled until refreshListView receives a non-empty list.
        navigationBar.setRightBtnClickable(false);//默认不可以点击
        presenter = new TopicAlertPresenter(this);
        // dip2px converts 60dp to pixels for the image size, and -1 is passed as the remaining
        // filter value.
        presenter.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 4249 is the request code used by onItemClickInner, so coming back from the topic
            // detail redraws the list and shows any isRead flag changed before the jump.
            case 4249:
                if (alertAdapter != null) {
                    alertAdapter.notifyDataSetChanged();
                }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;

            case R.id.navi_right_btn:

                // On confirm, the presenter is asked to clear all reminders and the dialog is
                // dismissed; cancel does nothing.
                DialogUtils.showDialogFragment("确定清空所有消息吗？", new MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        presenter.clearAlert();
                        fragment.dismiss();
                    }
                    @Override
                    public void onCancel() {
                    }
                }, getSupportFragmentManager());

                break;
        }
    }

    @Override
    public void refreshListView(List<BbsUserRemindView> list) {
        // The button is only ever enabled here; nothing in this class disables it again once a
        // non-empty list has arrived.
        if (list != null && list.size() > 0) {
            navigationBar.setRightBtnClickable(true);//有消息才可以点击
        }
        // A new adapter is built on each refresh, and the empty view is shown whenever the list
        // has no items.
        alertAdapter = new AlertAdapter(alertListView, list);
        alertListView.setAdapter(alertAdapter);
        alertListView.setEmptyView(findViewById(R.id.a_alert_listview_empty));
    }

    @Override
    public void onDelAllRemindFail() {

    }

    @Override
    public void onDelAllRemindSuccess() {
        UIUtils.showToastSafe("清空成功");
        // Relies on refreshListView having run first, because that is where alertAdapter is set.
        alertAdapter.clearData();
    }

    @Override
    public void onDelRemindSuccess() {

    }

    @Override
    public void onDelRemindFail() {

    }

    @Override
    public void onGetRemindsServerError() {
        UIUtils.showToastSafe("响应错误");
    }

    @Override
    public void clickStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    final class AlertAdapter extends DefaultAdapter<BbsUserRemindView>{
        /**
         * @param absListView GridView/ListView
         * @param data        数据源
         */
        public AlertAdapter(AbsListView absListView, List<BbsUserRemindView> data) {
            super(absListView, data);
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicAlertHolder(TopicAlertActivity.this);
        }

        @Override
        public void onLoadMore() {

        }

        @Override
        public boolean hasMore() {
            // Returning false together with the empty onLoadMore means the list never pages; it
            // shows only what refreshListView supplied.
            return false;
        }

        @Override
        public void onItemClickInner(int position) {
            //在通知列表点击item跳转到专题详情页
            Intent intent = new Intent(TopicAlertActivity.this.getApplicationContext(), TopicDetailActivity.class);
            // The clicked reminder's topic id is passed to the detail screen under the key
            // KEY_TOPIC_TOPICID.
            intent.putExtra("KEY_TOPIC_TOPICID", getData().get(position).getTopicId());
            //接收点击topic跳转，更新列表或者是删除通知
            startActivityForResult(intent, 4249);
            // Only entries whose isRead is 1 trigger the delete request and the local change to 0,
            // so a second tap on the same entry skips both.
            if (getData().get(position).getIsRead() == 1) {
                //已读未读，未读改为已读
                //删除服务器端的通知，跟新客户端的列表
                presenter.delUserRemind(getData().get(position).getRemindId());
                getData().get(position).setIsRead(0);
                // Sets this activity's own result code, which its caller receives when this screen
                // finishes.
                setResult(4373);

            }
        }
    }
}
