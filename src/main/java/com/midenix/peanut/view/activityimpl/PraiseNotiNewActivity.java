/*
 * Lists new praise notifications in a pull-to-refresh RecyclerView that PraiseNotiNewPresenter
 * fills through setNotiData, and lets the user answer each one by tapping its row. A tap stores
 * the row in selectedNoti and asks the presenter to return the praise. handlePraiseReturnData then
 * reloads the list, shows a toast, and may launch PraiseAutoReplyActivity for a result. The
 * autoReplyPending flag carries a request to open LoverBigQuestionActivity for selectedNoti across
 * that step: it opens at once when no auto-reply screen is launched, or in onActivityResult after
 * that screen returns. The first list loaded can also launch the auto-reply screen when it holds
 * ten or more notifications.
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
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

/*
 * 通知界面展示点赞和聊天信息
 * */
public class PraiseNotiNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IPraiseNotiNewView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Size of the last list passed to setNotiData; tryAutoReply(2) opens the auto-reply screen
     * only when it exceeds nine.
     */
    private int notiCount = 0;
    /**
     * Stays true until the first setNotiData, so the list-size check in tryAutoReply(2) runs once
     * per activity instance and not on later refreshes.
     */
    private boolean firstLoad = true;
    /**
     * Set only when a praise reply has opStatus 6; while set, the next tryAutoReply that launches
     * no auto-reply screen, or a matching onActivityResult, opens the question screen and clears
     * it, so it opens once per reply.
     */
    private boolean autoReplyPending = false;
    private PraiseNotiAdapter adapter;
    PraiseNotiNewPresenter presenter;
    /**
     * Request code passed when starting PraiseAutoReplyActivity; onActivityResult compares against
     * it before acting on a pending question.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_noti_new_activity);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PraiseNotiNewActivity.this, PraiseNotiHistoryActivity.class);
                startActivity(intent);
            }
        });
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(this);
        //下拉刷新样式设置
        refreshLayout.setColorSchemeColors(Color.GRAY);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        // The adapter must exist before the presenter loads anything, since setNotiData ignores
        // data while adapter is null.
        adapter = new PraiseNotiAdapter();
        recyclerView.setAdapter(adapter);
        presenter = new PraiseNotiNewPresenter(this);
        // Loads the notifications as soon as the screen is built, through the same path a
        // pull-down uses.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Every refresh passes 0, whether it comes from a pull-down, onCreate or a praise reply.
        presenter.getNewNoti(0);
    }

    /**
     * Shows the spinner from code rather than from a gesture; posting to the layout defers
     * setRefreshing to the view's message queue, and the isRefreshing check avoids a second post
     * while it already spins.
     */
    public void startRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    //控制刷新显示
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void stopRefresh() {
        // Only turns the spinner off if it is on, so a stop after a load that never showed it does
        // nothing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void setNotiData(ArrayList<UserNotifyView> data) {
        // The list is replaced in place inside the adapter's own data field rather than by
        // swapping the reference, because the adapter reads only that field.
        if (adapter != null) {
            if (adapter.data != null) {
                adapter.data.clear();
                adapter.data.addAll(data);
                adapter.notifyDataSetChanged();
            }
            // Example: a first load of 12 items sets notiCount to 12, and tryAutoReply(2) may
            // launch the auto-reply screen; a later refresh with 12 items does not, because
            // firstLoad is false by then.
            notiCount = data.size();
            if (firstLoad) {
                tryAutoReply(2);
                firstLoad = false;
            }
        }
    }

    @Override
    public void handlePraiseReturnData(RevolvePraiseResponse revolvePraiseResponse) {
        // Every reply, whatever its status, shows the spinner and reloads the list so the rows
        // match the server after the tap; statuses other than 1 and 6 do nothing more.
        startRefresh();
        onRefresh();
        if (revolvePraiseResponse.opStatus == 1) {
            User user = MyApplication.getInstance().getUser_2();
            // Sex 1 picks the first toast; a missing user counts as not 1 and gets the second.
            boolean isGirl = user != null && user.getSex() == 1 ? true : false;
            if (isGirl) {
                DialogUtils.showCustomToast("赞出去了");
            } else {
                DialogUtils.showCustomToast("恭喜你，互赞成功喽");
            }
            // 记录今日互赞次数
            SharePreferenceUtil.saveToadyRPC(MyApplication.getInstance().getUser_2().getUserId());
            // For status 1, autoReplyPending is left untouched, so the question screen opens here
            // only if a status 6 request is still waiting.
            tryAutoReply(1);

        } else if (revolvePraiseResponse.opStatus == 6) {
            // 记录今日互赞次数，自动回复处理后打开爱情大考验
            SharePreferenceUtil.saveToadyRPC(MyApplication.getInstance().getUser_2().getUserId());
            // Has to be set before tryAutoReply(1), which reads it to open the question screen
            // directly when no auto-reply screen is launched.
            autoReplyPending = true;
            tryAutoReply(1);
        }
    }

    /**
     * Sends the row last tapped, held in selectedNoti, under the key "notifyView".
     */
    private void openBigQuestion() {
        Intent questionIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("notifyView", selectedNoti);
        questionIntent.setClass(PraiseNotiNewActivity.this, LoverBigQuestionActivity.class);
        questionIntent.putExtras(bundle);
        startActivity(questionIntent);
    }

    /**
     * Type 1 tests today's count stored by saveToadyRPC and type 2 tests notiCount; either
     * launches PraiseAutoReplyActivity for a result only when the extended user exists and
     * getIsAutoWoman is not 1, and open stays true in every other case. Example: with a count of 5
     * and getIsAutoWoman 0, the auto-reply screen starts and a pending question waits for
     * onActivityResult; with a count of 4, a pending question opens at once.
     */
    private void tryAutoReply(int type) {
        boolean open = true;

        if (type == 1) {
            if (SharePreferenceUtil.getTodayRPC(MyApplication.getInstance().getUser_2().getUserId()) > 4) {
                MyApplication.getInstance().getmExtendUser();
                if (MyApplication.getInstance().getmExtendUser() != null && MyApplication.getInstance().getmExtendUser().getIsAutoWoman() != 1) {
                    open = false;
                    startActivityForResult(new Intent(PraiseNotiNewActivity.this, PraiseAutoReplyActivity.class), requestCode);
                    LogUtil.e("点赞数5次触发", "" + SharePreferenceUtil.getTodayRPC(MyApplication.getInstance().getUser_2().getUserId()));
                    UmsAgentManager.showAutoWindow();
                } else {
                    open = true;
                }
            }
        } else if (type == 2) {
            if (notiCount > 9) {
                MyApplication.getInstance().getmExtendUser();
                if (MyApplication.getInstance().getmExtendUser() != null && MyApplication.getInstance().getmExtendUser().getIsAutoWoman() != 1) {
                    open = false;
                    startActivityForResult(new Intent(PraiseNotiNewActivity.this, PraiseAutoReplyActivity.class), requestCode);
                    LogUtil.e("10赞触发", "" + SharePreferenceUtil.getTodayRPC(MyApplication.getInstance().getUser_2().getUserId()));
                    UmsAgentManager.showAutoWindow();
                }
            }
        }
        if (open && autoReplyPending) {
            autoReplyPending = false;
            openBigQuestion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code, a cancel included, opens the pending question as long as the request
        // code matches.
        if (this.requestCode == requestCode && autoReplyPending) {
            autoReplyPending = false;
            openBigQuestion();
        }
    }

    /**
     * Row last tapped; the click listener sets it before calling revolvePraise so openBigQuestion
     * can pass it on after the reply.
     */
    UserNotifyView selectedNoti;


    /**
     * Uses one view type and one holder class for every row, whatever its msgType.
     */
    final class PraiseNotiAdapter extends RecyclerView.Adapter {

        ArrayList<UserNotifyView> data = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(PraiseNotiNewActivity.this);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.praise_noti_girl_new_item_praise, null);
            return new PraiseItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // A null entry skips all binding and is only logged.
            final UserNotifyView noti = data.get(position);
            if (holder instanceof PraiseItemHolder && noti != null) {
                final PraiseItemHolder praiseHolder = (PraiseItemHolder) holder;
                // Any exception while binding is printed, and the fields after the failing step
                // keep what the recycled holder showed before.
                try {
                    //设置头像
                    ImageLoader.load(praiseHolder.iconView, noti.userIcon, UIUtils.dip2px(3), R.drawable.default_pic, false);
                    //设置昵称
                    praiseHolder.nickView.setText(noti.nickName);
                    //设置时间
                    praiseHolder.timeView.setText(TimeUtil.whatTime(noti.createTime));
                    //设置年龄，城市
                    praiseHolder.ageView.setText(noti.age + "岁");
                    praiseHolder.cityView.setText(noti.province + " " + noti.city);


                    Drawable sexImg;
                    // Picks the icon for the sex opposite to the current user's.
                    if (ToolsUtil.isMan()) {
                        sexImg = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_girl);
                    } else {
                        sexImg = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_boy);
                    }
                    sexImg.setBounds(0, 0, sexImg.getMinimumWidth(), sexImg.getMinimumHeight());
                    // Each bind installs a new listener that captures this row's noti, so a
                    // recycled holder always acts on the item it currently shows. The tap shows a
                    // progress dialog, and the presenter's reply arrives in
                    // handlePraiseReturnData.
                    praiseHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedNoti = noti;
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            presenter.revolvePraise(noti.id, noti.showUserId, noti.msgType, noti.step);
                        }
                    });

                    //根据消息类型设置文案和图标
                    if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1210001")) {
                        praiseHolder.actionView.setText("谢谢他的赞");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.praise_noti_item_praise);
                        praiseHolder.contentView.setText("他给你点了赞,表示一下感谢咯?");
                    } else if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1210002")) {

                        praiseHolder.actionView.setText("谢谢赞");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.sstarr);
                        praiseHolder.contentView.setText("他赞了你的动态");

                    } else if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1211001")) {

                        praiseHolder.actionView.setText("立即聊天");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.konwwn);
                        praiseHolder.contentView.setText("他回赞了你,快去聊天吧");


                    } else if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1220001")) {

                        praiseHolder.actionView.setText("谢谢他的赞");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.konwwn);
                        praiseHolder.contentView.setText("他给你点了赞,表示一下感谢咯?");

                    } else if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1220002")) {
                        praiseHolder.actionView.setText("谢谢他的赞");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.konwwn);
                        praiseHolder.contentView.setText("他赞了你的动态，快去看看吧");
                    } else if (!StringUtil.isEmpty(noti.msgType) && noti.msgType.equals("1230001")) {
                        praiseHolder.actionView.setText("点击查看");
                        praiseHolder.tagView.setBackgroundResource(R.drawable.konwwn);
                        praiseHolder.contentView.setText("恭喜你们成功通过了“爱情大考验”");
                    } else {
                        praiseHolder.actionView.setText("");
                        praiseHolder.tagView.setBackgroundResource(0);
                        praiseHolder.contentView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.e(TAG, "the praise data object error !!");
            }
        }

        @Override
        public int getItemCount() {
            // Counts an absent list as empty.
            return data != null ? data.size() : 0;
        }


        /**
         * Looks up the row's views once per holder so binding needs no further searches.
         */
        final class PraiseItemHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView nickView;
            TextView timeView;
            TextView ageView;
            TextView cityView;
            TextView contentView;
            TextView actionView;
            ImageView tagView;
            RelativeLayout layoutView;

            public PraiseItemHolder(View itemView) {
                super(itemView);
                // A failed cast is printed and leaves that field and every one after it null.
                try {

                    iconView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_icon);
                    nickView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_nick);
                    timeView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_time);
                    ageView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_age);
                    cityView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_city);
                    contentView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_content);
                    actionView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_btn);
                    tagView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_pic_tag);
                    layoutView = (RelativeLayout) itemView.findViewById(R.id.praise_noti_new_item_praise_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
