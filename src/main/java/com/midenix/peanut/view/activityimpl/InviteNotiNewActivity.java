/*
 * Lists invitations asking the user to complete profile items, and sends each tapped row to the
 * matching upload or verification screen. The activity passes itself to PraiseNotiNewPresenter as
 * its view and calls getNewNoti(0) on create and on every swipe refresh. The list comes back
 * through setNotiData, which replaces the adapter's items in place. The refresh spinner comes back
 * through startRefresh and stopRefresh. Tapping a row stores it in selectedNotify.
 * handlePraiseReturnData later reloads the list and, for opStatus 6, forwards that stored row to
 * LoverBigQuestionActivity.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

/**
 * 完善邀请通知列表
 */

public class InviteNotiNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,IPraiseNotiNewView{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PraiseNotiAdapter adapter;
    private PraiseNotiNewPresenter presenter;

    /**
     * Size of the list last passed to setNotiData; starts at 0 before any data arrives.
     */
    private int notiCount = 0;

    /**
     * Written by each row click before routing. Read by handlePraiseReturnData, so it holds the
     * last tapped row, or null if none was tapped.
     */
    UserNotifyView selectedNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_noti_new_activity);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        // The right button is hidden, the fixed centre title is set and the plain title is
        // blanked.
        navigationBar.setRightBtnVisiable(View.INVISIBLE);
        navigationBar.setmCenterTitle("完善邀请");
        navigationBar.setTitle("");

        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A swipe calls onRefresh on this activity, the same entry point used for the first load
        // below.
        refreshLayout.setOnRefreshListener(this);
        //设置刷新时的颜色
        refreshLayout.setColorSchemeColors(Color.GRAY);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearManager);

        adapter = new PraiseNotiAdapter();
        recyclerView.setAdapter(adapter);

        // The presenter must exist before onRefresh, which calls it straight away; this first load
        // does not call startRefresh, so no spinner is forced on.
        presenter = new PraiseNotiNewPresenter(this);
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Every load path ends here, both the swipe and the direct calls from onCreate and
        // handlePraiseReturnData.
        presenter.getNewNoti(0);
    }


    /**
     * Posting the change queues it on the UI thread, so it still applies when called before the
     * layout is ready. It is skipped if a refresh is already showing.
     */
    public void startRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void stopRefresh() {
        // Only clears the spinner when it is actually showing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing, so no placeholder is shown for an empty result.
     */
    @Override
    public void setEmpty() {
    }

    /**
     * Clears and refills the same list the adapter reads, then redraws all rows. The data argument
     * must be non-null, since both addAll and size dereference it.
     */
    @Override
    public void setNotiData(ArrayList<UserNotifyView> data) {
        if (adapter != null) {
            PraiseNotiAdapter praiseNotiAdapter = adapter;
            if (praiseNotiAdapter.items != null) {
                praiseNotiAdapter.items.clear();
                praiseNotiAdapter.items.addAll(data);
                praiseNotiAdapter.notifyDataSetChanged();
            }
            notiCount = data.size();
        }
    }

    @Override
    public void handlePraiseReturnData(RevolvePraiseResponse response) {
        // The list is reloaded whatever the status, before the status is checked. Response must be
        // non-null.
        startRefresh();
        onRefresh();
        // Status 1 shows a toast and status 6 opens LoverBigQuestionActivity. Any other status
        // only gets the reload above.
        if (response.opStatus == 1) {
            DialogUtils.showCustomToast("赞出去了");
        } else if (response.opStatus == 6) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Passes the last tapped row, or null if no row was tapped, under the key
            // "notifyView".
            bundle.putParcelable("notifyView", selectedNotify);
            intent.setClass(this, LoverBigQuestionActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Single view type: every row is an InviteViewHolder built from the invite item layout.
     */
    final class PraiseNotiAdapter extends RecyclerView.Adapter {
        ArrayList<UserNotifyView> items = new ArrayList<>();

        private LayoutInflater inflater;

        public PraiseNotiAdapter() {
            this.inflater = LayoutInflater.from(InviteNotiNewActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InviteViewHolder(inflater.inflate(R.layout.praise_noti_new_item_invite, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item is final so the click listener created below acts on the row it was bound
            // with, not a later one.
            final UserNotifyView view = items.get(position);
            if (holder instanceof InviteViewHolder && view != null) {
                InviteViewHolder viewHolder = (InviteViewHolder) holder;
                // Any exception while binding is only printed, which can leave the row partly
                // filled.
                try {
                    ImageLoader.load(viewHolder.icon, view.userIcon, UIUtils.dip2px(3),
                            R.drawable.default_pic, false);

                    viewHolder.nickText.setText(view.nickName);
                    viewHolder.timeText.setText(TimeUtil.whatTime(view.createTime));
                    // For example, age 25 shows as "25岁", and province and city are joined by one
                    // space.
                    viewHolder.ageText.setText(view.age + "岁");
                    viewHolder.cityText.setText(view.province + " " + view.city);

                    Drawable drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_boy);

                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // A new listener is set on each bind, replacing the one left by a recycled
                    // row. selectedNotify is set even when msgType is null or matches no case, and
                    // then nothing opens.
                    viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            selectedNotify = view;
                            if (view.msgType != null) {
                                switch (view.msgType) {
                                    case "1241101":
                                        IntentUtils.toUploadPhoto(InviteNotiNewActivity.this);
                                        break;
                                    case "1241102":
                                        IntentUtils.toEditVoice(InviteNotiNewActivity.this);
                                        break;
                                    case "1241103":
                                        IntentUtils.toRecordVideo(InviteNotiNewActivity.this);
                                        break;

                                    case "1243101":
                                        IntentUtils.toUploadUserIcon(InviteNotiNewActivity.this, -1);
                                        break;
                                    case "1243102":
                                        IntentUtils.weChatCertification(InviteNotiNewActivity.this,null);
                                        break;
                                    case "1243103":
                                        IntentUtils.toVeritifyId(InviteNotiNewActivity.this);
                                        break;
                                }
                            }
                        }
                    });

                    // 复用的条目可能之前被隐藏了按钮
                    viewHolder.actionBtn.setVisibility(View.VISIBLE);
                    // Each known msgType picks the button label and the invitation line. For
                    // example, "1243102" shows "立即认证" with the WeChat verification text. Any other
                    // or empty type clears the text and hides the button.
                    if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1241101")) {
                        viewHolder.actionBtn.setText("立即上传");
                        viewHolder.contentText.setText("他邀请你上传更多照片");
                    } else if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1241102")) {
                        viewHolder.actionBtn.setText("立即上传");
                        viewHolder.contentText.setText("他想听听你的语音介绍");
                    } else if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1241103")) {
                        viewHolder.actionBtn.setText("立即上传");
                        viewHolder.contentText.setText("他想看看你的视频");
                    }  else if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1243101")) {
                        viewHolder.actionBtn.setText("立即上传");
                        viewHolder.contentText.setText("他邀请你上传头像");
                    } else if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1243102")) {
                        viewHolder.actionBtn.setText("立即认证");
                        viewHolder.contentText.setText("他邀请你进行微信认证");
                    } else if (!StringUtil.isEmpty(view.msgType) && view.msgType.equals("1243103")) {
                        viewHolder.actionBtn.setText("立即认证");
                        viewHolder.contentText.setText("他邀请你进行身份认证");
                    } else {
                        viewHolder.contentText.setText("");
                        viewHolder.actionBtn.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Reached when the holder is the wrong type or the item is null. The row is not
                // rebound, so a recycled row keeps its old content.
                LogUtil.e(TAG, "the praise data object error !!");
            }
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }

        /**
         * Looks up each child view once when the row is created, so binding only sets values.
         */
        final class InviteViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView nickText;
            TextView timeText;
            TextView ageText;
            TextView cityText;
            TextView contentText;
            TextView actionBtn;
            ImageView picTag;

            RelativeLayout layout;

            public InviteViewHolder(View itemView) {
                super(itemView);
                try {
                    icon = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_icon);
                    nickText = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_nick);
                    timeText = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_time);
                    ageText = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_age);
                    cityText = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_city);
                    contentText = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_content);
                    actionBtn = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_btn);
                    picTag = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_pic_tag);
                    layout = (RelativeLayout) itemView.findViewById(R.id.praise_noti_new_item_praise_layout);
                    // The button starts visible, and the invitation text is capped at 12 ems wide.
                    actionBtn.setVisibility(View.VISIBLE);
                    contentText.setMaxEms(12);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
