/*
 * Shows the user's notification list in a pull-to-refresh RecyclerView that is fed by
 * PraiseNotiNewPresenter, which answers through the IPraiseNotiNewView callbacks setNotiData,
 * setEmpty, stopRefresh and handlePraiseReturnData. A load is requested when the activity is
 * created, when the fragment is shown again, on a swipe, after a praise result, and when a local
 * broadcast with the CREATE_PAIR_NOTI action arrives; all of these except the swipe go through
 * reload, which shows the spinner first. Tapping a praise row either opens the bottle screen or
 * asks the presenter to resolve the praise, keeping the row in pendingNotify so the result handler
 * can forward its icon, user id and nickname to the next activity. The nested NotiAdapter picks
 * one of five view types from each item's class and dirType, and binds each type with its own
 * holder.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyDirView;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.activityimpl.InviteNotiNewActivity;
import com.midenix.peanut.view.activityimpl.MatchSuccessNewActivity;
import com.midenix.peanut.view.activityimpl.PraiseAnswerQaActivity;
import com.midenix.peanut.view.activityimpl.PraiseNotiNewActivity;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.Random;

/**
 * 通知页，点赞tab列表
 */

public class PraiseNotiNewFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, IPraiseNotiNewView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private NotiAdapter adapter;
    private LinearLayout emptyView;

    /**
     * Created in onActivityCreated just before the first reload; every list load and praise
     * request goes through it, so it must exist before onRefresh runs.
     */
    PraiseNotiNewPresenter presenter;

    // 点赞消息点击后暂存，供异步获取数据成功后进行显示页面用
    UserNotifyView pendingNotify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // against a parent.
        return inflater.inflate(R.layout.praise_noti_new_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // fragment's whole lifetime. The receiver and filter are field initializers, so both
        // already exist when this runs.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        // When getView() returns null, the views and the adapter stay null; startRefresh,
        // stopRefresh, setEmpty and setNotiData all check for that.
        if (getView() != null) {
            refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.praise_noti_new_refreshlayout);
            recyclerView = (RecyclerView) getView().findViewById(R.id.praise_noti_new_recyclerview);
            emptyView = (LinearLayout) getView().findViewById(R.id.empty_stub);

            NavigationBar navigationBar = (NavigationBar) getView().findViewById(R.id.navigation);
            // The right navigation button is made visible only when ToolsUtil.isMan() is true;
            // otherwise it keeps the layout's default visibility.
            if(ToolsUtil.isMan()){
                navigationBar.setRightBtnVisiable(View.VISIBLE);
                navigationBar.setRightBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeColors(Color.GRAY);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter takes its LayoutInflater from getActivity() in its constructor, so it
            // has to be built after the fragment is attached.
            adapter = new NotiAdapter();
            recyclerView.setAdapter(adapter);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        // The presenter must be assigned before reload, because reload calls onRefresh, which
        // calls presenter.getNewNoti directly.
        presenter = new PraiseNotiNewPresenter(this);
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onActivityCreated, so broadcasts no longer call reload on a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a FragmentTransaction hides or shows this fragment; the list
        // is refetched each time it becomes visible again.
        if (!hidden) {
            reload();
        }
    }

    /**
     * Shows the spinner, then sends the request at once; because startRefresh posts its change,
     * the spinner appears on the next pass of the view's message queue, after the request has been
     * sent.
     */
    private void reload() {
        startRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The argument is always 0. The result replaces the whole list rather than adding to it,
        // because setNotiData clears the items before adding the new ones.
        presenter.getNewNoti(0);
    }

    public void startRefresh() {
        // Skipped when the spinner is already running. Posting delays setRefreshing(true) until
        // the layout's queue runs, which lets this be called from onActivityCreated before the
        // view is laid out.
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
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setEmpty() {
        // Clears the items in place instead of replacing the list, because the adapter reads its
        // own items field.
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items.clear();
            }
            adapter.notifyDataSetChanged();
        }
        updateEmptyState(true);
    }

    @Override
    public void setNotiData(ArrayList<UserNotifyView> data) {
        // data must not be null, because ArrayList.addAll throws NullPointerException on null. The
        // empty view is hidden whatever size data has; only setEmpty shows it.
        if (adapter != null && adapter.items != null) {
            adapter.items.clear();
            adapter.items.addAll(data);
            adapter.notifyDataSetChanged();
        }
        updateEmptyState(false);
    }

    @Override
    public void handlePraiseReturnData(RevolvePraiseResponse response) {
        // The list is reloaded first for every opStatus. Statuses 2, 3 and 5 open the match
        // screen, 4 opens the answer screen, and 1 or any other value only reloads. The icon, user
        // id and nickname come from pendingNotify, the row stored by the click handler.
        reload();
        int opstatus = response.opStatus;
        switch (opstatus) {
            case 1:
                break;
            case 2:
                showMatchSuccess(response);
                break;
            case 3:
                showMatchSuccess(response);
                break;
            case 4:
                // The whole response object goes along as an extra, together with the tapped row's
                // icon, showuserid and nick.
                Intent intent = new Intent(getActivity(), PraiseAnswerQaActivity.class);
                intent.putExtra("icon", pendingNotify.userIcon);
                intent.putExtra("showuserid", pendingNotify.showUserId);
                intent.putExtra("nick", pendingNotify.nickName);
                intent.putExtra("response", response);
                startActivity(intent);
                break;
            case 5:
                showMatchSuccess(response);
                break;
        }
    }

    /**
     * Same extras as the opStatus 4 screen, plus a fixed type of 1, from of 1, and a content text
     * taken from the noti_template_title string.
     */
    private void showMatchSuccess(RevolvePraiseResponse response) {
        Intent intent = new Intent(getActivity(), MatchSuccessNewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("content", getResources().getString(R.string.noti_template_title));
        intent.putExtra("icon", pendingNotify.userIcon);
        intent.putExtra("showuserid", pendingNotify.showUserId);
        intent.putExtra("nick", pendingNotify.nickName);
        intent.putExtra("response", response);
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    /**
     * An empty state also stores 0 under key_pair_noti_num; a non-empty state leaves that stored
     * number as it was.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            SharePreferenceUtil.saveNum("key_pair_noti_num", 0);// 点赞消息为空
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so reload can touch the views directly
     * from onReceive.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "praise noti is come !!");
            reload();// 当有消息推送过来时，刷新页面
        }
    };
    /**
     * Matched against the action of local broadcasts in the registration in onActivityCreated.
     */
    IntentFilter filter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");

    /**
     * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and
     * checks its concrete class with instanceof before casting.
     */
    final class NotiAdapter extends RecyclerView.Adapter {

        /**
         * DIR and DEFAULTDIR inflate the same layout into a DirHolder, but as separate view types
         * RecyclerView does not reuse holders between them.
         */
        static final int DIR = 1;
        static final int PRAISE = 2;
        static final int BTN = 3;
        static final int DIR_TYPE2 = 4;
        static final int DEFAULTDIR = 5;

        /**
         * Only the constructor assigns this list; the fragment changes its contents in place
         * through setNotiData and setEmpty and then calls notifyDataSetChanged.
         */
        ArrayList<UserNotifyView> items;
        private LayoutInflater inflater;

        public NotiAdapter() {
            items = new ArrayList<>();
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A plain UserNotifyView is PRAISE. For a UserNotifyDirView, dirType 1 or 2 gives DIR,
            // 3 or 5 gives BTN, 4 or 6 gives DIR_TYPE2, DIR_INVIT gives DEFAULTDIR, and anything
            // else falls back to DIR; for example dirType 5 gives BTN. DIR_INVIT is tested only
            // after 1 to 6, so it can reach DEFAULTDIR only when its value lies outside that
            // range.
            int type = PRAISE;
            if (items.get(position) instanceof UserNotifyDirView) {
                UserNotifyDirView dirView = (UserNotifyDirView) items.get(position);
                if (dirView.dirType == 1 || dirView.dirType == 2) {
                    type = DIR;
                } else if (dirView.dirType == 3 || dirView.dirType == 5) {
                    type = BTN;
                } else if (dirView.dirType == 4 || dirView.dirType == 6) {
                    type = DIR_TYPE2;
                }else if(dirView.dirType == UserNotifyDirView.DIR_INVIT){
                    type = DEFAULTDIR;
                } else {
                    type = DIR;
                }
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

            // Any viewType not listed here, including PRAISE, gets a PraiseHolder.
            if (viewType == DIR) {
                return new DirHolder(inflater.inflate(R.layout.praise_noti_new_item_dir, null));
            } else if (viewType == BTN) {
                return new BtnHolder(inflater.inflate(R.layout.praise_noti_new_item_btn, null));
            } else if (viewType == DIR_TYPE2) {
                return new DirType2Holder(inflater.inflate(R.layout.praise_noti_new_item_dir_type2, null));
            }else if (viewType == DEFAULTDIR) {
                return new DirHolder(inflater.inflate(R.layout.praise_noti_new_item_dir, null));
            } else {
                return new PraiseHolder(inflater.inflate(R.layout.praise_noti_new_item_praise, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // The item may be null; each branch below checks for null, and checks the holder's
            // class, before using it.
            final UserNotifyView userNotifyView = items.get(position);

            if (getItemViewType(position) == DIR) {
                bindDirItem(holder,userNotifyView);
            } else if (getItemViewType(position) == PRAISE) {
                if (holder instanceof PraiseHolder && userNotifyView != null) {
                    PraiseHolder praiseHolder = (PraiseHolder) holder;
                    try {


                        ImageLoader.load(praiseHolder.iconView, userNotifyView.userIcon,UIUtils.dip2px(3),R.drawable.default_pic,false);

                        // INVISIBLE rather than GONE keeps the tag's space, so read and unread
                        // rows keep the same layout.
                        if (!userNotifyView.read) {
                            praiseHolder.readTagView.setVisibility(View.VISIBLE);
                        } else {
                            praiseHolder.readTagView.setVisibility(View.INVISIBLE);
                        }

                        praiseHolder.nickView.setText(userNotifyView.nickName);
                        praiseHolder.timeView.setText(TimeUtil.whatTime(userNotifyView.createTime));
                        Drawable drawable;
                        // The icon next to the age shows the other gender: a male user sees
                        // other_girl, everyone else sees other_boy.
                        if (ToolsUtil.isMan()) {
                            drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_girl);
                        } else {
                            drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_boy);
                        }
                        // setCompoundDrawables draws the drawable at its bounds, so without this
                        // call the icon would have zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        praiseHolder.ageView.setCompoundDrawables(drawable, null, null, null);
                        // Age and place are plain string joins: age 23 gives "23岁", and province
                        // "A" with city "B" gives "A B".
                        praiseHolder.ageView.setText(userNotifyView.age + "岁");
                        praiseHolder.cityView.setText(userNotifyView.province + " " + userNotifyView.city);
                        // A new listener is set on every bind, so a recycled holder always acts on
                        // the item it currently shows. Non-bottle taps get their answer later
                        // through handlePraiseReturnData.
                        praiseHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断是否为漂流瓶
                                if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1142101")) {

                                    IntentUtils.toBottleWave(PraiseNotiNewFragment.this, userNotifyView);
                                    pendingNotify = null;

                                } else {
                                    // 显示进度框
                                    DialogUtils.showProgressFragment(null, getFragmentManager());
                                    // 开始请求点赞处理
                                    presenter.revolvePraise(userNotifyView.id, userNotifyView.showUserId, userNotifyView.msgType, userNotifyView.step);
                                    // 暂存当前处理的对象
                                    pendingNotify = userNotifyView;
                                }
                            }
                        });

                        // The msgType checks run in this order. A msgType that matches none of
                        // these codes clears picTagView and contentView.
                        if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1110001")) {//点赞
                            praiseHolder.picTagView.setBackgroundResource(R.drawable.praise_noti_item_praise);
                            // nextInt(length) returns an index from 0 to length-1; with four
                            // entries that is 0 to 3. A fresh pick is made on every bind, so the
                            // text can change when the row is rebound by scrolling or by
                            // notifyDataSetChanged.
                            praiseHolder.contentView.setText(getResources().getStringArray(R.array.praise_noti_text)[new Random().nextInt(getResources().getStringArray(R.array.praise_noti_text).length)]);
                        } else if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1120001")) {
                            praiseHolder.picTagView.setBackgroundResource(R.drawable.sstarr);
                            praiseHolder.contentView.setText("她也喜欢你呦,还不快去聊天?");
                        } else if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1120002")) {
                            praiseHolder.picTagView.setBackgroundResource(R.drawable.konwwn);
                            praiseHolder.contentView.setText("她觉得你还不错,想多了解你一些");
                        } else if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1110002")) {
                            praiseHolder.picTagView.setBackgroundResource(R.drawable.konwwn);
                            praiseHolder.contentView.setText("她觉得你还不错,想多了解你一些");
                        } else if (!StringUtil.isEmpty(userNotifyView.msgType) && userNotifyView.msgType.equals("1142101")) {//漂流瓶
                            praiseHolder.picTagView.setBackgroundResource(R.drawable.flow);
                            praiseHolder.contentView.setText("你有新漂流瓶，请查收");
                        } else {
                            praiseHolder.picTagView.setBackgroundResource(0);
                            praiseHolder.contentView.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e(TAG, "the praise data object error !!");
                }
            } else if (getItemViewType(position) == BTN) {
                // getItemViewType gives BTN only for dirType 3 and 5, which are the two cases
                // handled here; each tap only shows a toast.
                if (holder instanceof BtnHolder && userNotifyView != null && userNotifyView instanceof UserNotifyDirView) {
                    BtnHolder btnHolder = (BtnHolder) holder;
                    UserNotifyDirView dirView = (UserNotifyDirView) userNotifyView;
                    try {
                        if (dirView.dirType == 3) {
                            btnHolder.textView.setText("尚未开启 “缘分小助手” 哦!");
                            btnHolder.buttonView.setText("查看结果");
                            btnHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIUtils.showToastSafe("开启缘分小助手");
                                }
                            });
                        } else if (dirView.dirType == 5) {
                            btnHolder.textView.setText("尚未解锁 “缘分大拷问” 哦!");
                            btnHolder.buttonView.setText("立即解锁");
                            btnHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIUtils.showToastSafe("解锁缘分大拷问");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (getItemViewType(position) == DIR_TYPE2) {
                // The second line is derived from count: dirType 4 with count 2 shows a title
                // ending "2人" and "有20人为你点了赞哦!" (count times 10); dirType 6 with count 2 shows
                // "有6人进行了 …" (count times 3). These rows get no click listener.
                if (holder instanceof DirType2Holder && userNotifyView != null && userNotifyView instanceof UserNotifyDirView) {
                    DirType2Holder dirType2Holder = (DirType2Holder) holder;
                    UserNotifyDirView dirView = (UserNotifyDirView) userNotifyView;
                    try {
                        if (dirView.dirType == 4) {
                            dirType2Holder.iconView.setBackgroundResource(R.drawable.or_star);
                            dirType2Holder.titleView.setText("成功为你过滤 ”烂桃花“ " + dirView.count +"人");
                            dirType2Holder.contentView.setText("有" + dirView.count * 10 + "人为你点了赞哦!");
                            dirType2Holder.picView.setBackgroundResource(R.drawable.heart_more3);
                        } else if (dirView.dirType == 6) {
                            dirType2Holder.iconView.setBackgroundResource(R.drawable.blue_qa);
                            dirType2Holder.titleView.setText("有" + dirView.count + "人通过了你的考验");
                            dirType2Holder.contentView.setText("有" + dirView.count * 3 + "人进行了 “爱情大拷问”");
                            dirType2Holder.picView.setBackgroundResource(R.drawable.star_more3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(getItemViewType(position) == DEFAULTDIR){
                // DEFAULTDIR rows use the same binder as DIR rows; the DIR_INVIT branch inside
                // bindDirItem is the one that fills them.
                bindDirItem(holder,userNotifyView);
            }
        }

        /**
         * Fills a DirHolder according to dirType: 1 shows the gift count, 2 opens
         * PraiseNotiNewActivity, and DIR_INVIT opens InviteNotiNewActivity. Both activities
         * receive the folded items as the notilist extra. Any exception is printed, and the row
         * keeps whatever was set before it.
         */
        private void bindDirItem(RecyclerView.ViewHolder holder, UserNotifyView userNotifyView) {
            if(holder instanceof DirHolder  && userNotifyView != null && userNotifyView instanceof UserNotifyDirView) {
                DirHolder dirHolder = (DirHolder)holder;
                final UserNotifyDirView dirView = (UserNotifyDirView) userNotifyView;
                try {
                    if (dirView.dirType == 1) {
                        dirHolder.iconView.setBackgroundResource(R.drawable.noti_gift);
                        dirHolder.titleView.setText("待收的礼物 (" + dirView.count + ")");
                        dirHolder.contentView.setText("你还有未收到的礼物哦");

                        dirHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    } else if (dirView.dirType == 2) {
                        dirHolder.iconView.setBackgroundResource(R.drawable.pur_zan);
                        // The count appears in both lines; for example count 3 gives "待回复的赞(3)"
                        // and "女神,你有3个赞还没有处理呢!".
                        dirHolder.titleView.setText("待回复的赞(" + dirView.count + ")");
                        dirHolder.contentView.setText("女神,你有" + dirView.count + "个赞还没有处理呢!");
                        dirHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PraiseNotiNewActivity.class);
                                intent.putExtra("notilist", dirView.notifyViews);
                                startActivity(intent);
                            }
                        });

                    }else if(dirView.dirType == UserNotifyDirView.DIR_INVIT){
                        dirHolder.iconView.setBackgroundResource(R.drawable.inform_icon_invite);
                        dirHolder.titleView.setText("完善邀请("+dirView.count+")");
                        dirHolder.contentView.setText("男生邀请你完善资料");

                        dirHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), InviteNotiNewActivity.class);
                                intent.putExtra("notilist", dirView.notifyViews);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * If one lookup throws, for example on a cast that does not match the layout, the
         * exception is printed and the fields after it stay null; the try/catch in
         * onBindViewHolder then absorbs the failure when those fields are used.
         */
        final class PraiseHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView readTagView;
            TextView nickView;
            TextView timeView;
            TextView ageView;
            TextView cityView;
            TextView contentView;
            ImageView picTagView;
            RelativeLayout layoutView;

            public PraiseHolder(View itemView) {
                super(itemView);
                try {
                    iconView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_icon);
                    nickView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_nick);
                    timeView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_time);
                    ageView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_age);
                    cityView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_city);
                    contentView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_content);
                    picTagView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_pic_tag);
                    layoutView = (RelativeLayout) itemView.findViewById(R.id.praise_noti_new_item_praise_layout);
                    readTagView = (TextView) itemView.findViewById(R.id.praise_item_read_tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Used for both DIR and DEFAULTDIR rows, always from praise_noti_new_item_dir.
         */
        final class DirHolder extends RecyclerView.ViewHolder {
            RelativeLayout layoutView;
            ImageView iconView;
            TextView titleView;
            TextView contentView;

            public DirHolder(View itemView) {
                super(itemView);
                layoutView = (RelativeLayout) itemView.findViewById(R.id.praise_noti_new_item_dir_layout);
                iconView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_dir_icon);
                titleView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_dir_title);
                contentView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_dir_content);
            }
        }

        /**
         * Looks up the same dir item ids as DirHolder plus an extra picture, but inside the
         * separate praise_noti_new_item_dir_type2 layout.
         */
        final class DirType2Holder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView contentView;
            ImageView picView;

            public DirType2Holder(View itemView) {
                super(itemView);
                try {
                    iconView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_dir_icon);
                    titleView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_dir_title);
                    contentView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_dir_content);
                    picView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_dir_pic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Holds the prompt text and button label that are set for dirType 3 and 5; the click
         * listener goes on the whole row layout, not on the button view.
         */
        final class BtnHolder extends RecyclerView.ViewHolder {

            RelativeLayout layoutView;
            TextView textView;
            TextView buttonView;

            public BtnHolder(View itemView) {
                super(itemView);
                layoutView = (RelativeLayout) itemView.findViewById(R.id.praise_noti_item_btn_layout);
                textView = (TextView) itemView.findViewById(R.id.praise_noti_item_btn_text);
                buttonView = (TextView) itemView.findViewById(R.id.praise_noti_item_btn_btn);
            }
        }

    }


}
