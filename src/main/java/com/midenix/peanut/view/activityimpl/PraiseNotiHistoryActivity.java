/*
 * Lists praise notifications in a pull-to-refresh RecyclerView. It starts with any list passed
 * under the notilist extra, then reloads page 1 through PraiseNotiNewPresenter. Every onResume and
 * every pull sends the same page-1 request, so the list is rebuilt whenever the screen comes back
 * to the front. The activity implements IPraiseNotiNewView: setNotiData replaces the rows,
 * stopRefresh ends the spinner, and handlePraiseReturnData reacts to a praise result by reloading.
 * PraiseNotiAdapter keeps its own copy of the rows and picks each row's tag icon and text from its
 * msgType.
 */
package com.midenix.peanut.view.activityimpl;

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
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

/**
 * 赞TA通知汇总的界面.
 */
public class PraiseNotiHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , IPraiseNotiNewView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PraiseNotiAdapter adapter;
    private PraiseNotiNewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_noti_history_activity);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.GRAY);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adapter = new PraiseNotiAdapter();
        recyclerView.setAdapter(adapter);
        presenter = new PraiseNotiNewPresenter(this);

        // The passed list is shown at once, until the refresh started in onResume replaces it.
        ArrayList<UserNotifyView> notiList = getIntent().getParcelableArrayListExtra("notilist");
        if (notiList != null) {
            adapter.setItems(notiList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh only shows the spinner and onRefresh sends the request, so both are needed.
        // This also runs on the first resume after onCreate.
        startRefresh();
        onRefresh();
    }

    /**
     * 下拉刷新,重新请求通知数据.
     */
    @Override
    public void onRefresh() {
        // Always asks for page 1, so a pull reloads from the top instead of appending.
        presenter.getNewNoti(1);
    }

    /**
     * 开始刷新动画
     */
    public void startRefresh() {
        // The isRefreshing check avoids posting again while the spinner already shows.
        // setRefreshing is posted to the view's queue so it runs after the current lifecycle
        // callback.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 停止刷新动画
     */
    @Override
    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void handlePraiseReturnData(RevolvePraiseResponse togglePraiseResponse) {
        // A null response shows the failure toast. Any other response reloads the list whatever
        // its opStatus is, and the success toast shows only when opStatus is 1.
        if (togglePraiseResponse == null) {
            UIUtils.showToastSafe("点赞失败");
        } else {
            startRefresh();
            onRefresh();
            if (togglePraiseResponse.opStatus == 1) {
                UIUtils.showToastSafe("赞出去了");
            }
        }
    }

    @Override
    public void setEmpty() {
    }

    @Override
    public void setNotiData(ArrayList<UserNotifyView> notilist) {
        // Does nothing before onCreate has built the adapter; after that it replaces all rows.
        if (adapter != null) {
            adapter.setItems(notilist);
        }
    }

    final class PraiseNotiAdapter extends RecyclerView.Adapter {

        /**
         * Built here and not reassigned, so setItems fills this list instead of swapping the
         * reference.
         */
        ArrayList<UserNotifyView> items = new ArrayList<>();
        private LayoutInflater inflater;

        public PraiseNotiAdapter() {
            inflater = LayoutInflater.from(PraiseNotiHistoryActivity.this);
        }

        /**
         * Clears the old rows and copies the given ones in, so later changes to the caller's list
         * do not show until the next call.
         */
        public final void setItems(ArrayList<UserNotifyView> items) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PraiseNotiViewHolder(inflater.inflate(R.layout.praise_noti_new_item_praise, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

            UserNotifyView item = items.get(pos);
            if (viewHolder instanceof PraiseNotiViewHolder && item != null) {
                PraiseNotiViewHolder holder = (PraiseNotiViewHolder) viewHolder;
                try {
                    ImageLoader.load(holder.iconView, item.userIcon, UIUtils.dip2px(3), R.drawable.default_pic, false);
                    holder.nickView.setText(item.nickName);
                    holder.timeView.setText(TimeUtil.whatTime(item.createTime));
                    Drawable drawable;
                    // Shows the other gender's icon: a male user sees other_girl, and anyone else
                    // sees other_boy.
                    if (ToolsUtil.isMan()) {
                        drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_girl);
                    } else {
                        drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.other_boy);
                    }
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.ageView.setCompoundDrawables(drawable, null, null, null);
                    // For example, age 25 shows as 25岁, and province and city are joined by a
                    // single space.
                    holder.ageView.setText(item.age + "岁");
                    holder.cityView.setText(item.province + " " + item.city);
                    // Codes 1120002 and 1110002 share the same tag and text. Any other or empty
                    // msgType clears both, which matters because a recycled holder would otherwise
                    // keep the previous row's tag and text.
                    if (!StringUtil.isEmpty(item.msgType) && item.msgType.equals("1110001")) {    // 首页首赞
                        holder.picTagView.setBackgroundResource(R.drawable.praise_noti_item_praise);
                        holder.contentView.setText("她有点喜欢你,想了解你更多一些");
                    } else if (!StringUtil.isEmpty(item.msgType) && item.msgType.equals("1120001")) {     //互赞牵线
                        holder.picTagView.setBackgroundResource(R.drawable.sstarr);
                        holder.contentView.setText("她也喜欢你呦,还不快去聊天?");
                    } else if (!StringUtil.isEmpty(item.msgType) && item.msgType.equals("1120002")) {     //Q&A答对牵线
                        holder.picTagView.setBackgroundResource(R.drawable.konwwn);
                        holder.contentView.setText("她觉得你还不错,想多了解你一些");
                    } else if (!StringUtil.isEmpty(item.msgType) && item.msgType.equals("1110002")) {       //首赞Q&A答对
                        holder.picTagView.setBackgroundResource(R.drawable.konwwn);
                        holder.contentView.setText("她觉得你还不错,想多了解你一些");
                    } else if (!StringUtil.isEmpty(item.msgType) && item.msgType.equals("1142101")) {       //漂流瓶
                        holder.picTagView.setBackgroundResource(R.drawable.flow);
                        holder.contentView.setText("你有一个漂流瓶");
                    } else {
                        holder.picTagView.setBackgroundResource(0);
                        holder.contentView.setText("");
                    }
                } catch (Exception e) {
                    // The exception is printed and the row stays partly bound.
                    e.printStackTrace();
                }
            } else {
                // Reached for a null row or a holder of another type; the row is left unbound.
                LogUtil.e(PraiseNotiHistoryActivity.this.TAG, "the praise data object error !!");
            }

        }

        @Override
        public final int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Looks up each row's views once per holder, so binding does not search the layout again.
         */
        final class PraiseNotiViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView nickView;
            TextView timeView;
            TextView ageView;
            TextView cityView;
            TextView contentView;
            ImageView picTagView;

            public PraiseNotiViewHolder(View itemView) {
                super(itemView);
                try {
                    iconView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_icon);
                    nickView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_nick);
                    timeView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_time);
                    ageView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_age);
                    cityView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_city);
                    contentView = (TextView) itemView.findViewById(R.id.praise_noti_new_item_praise_content);
                    picTagView = (ImageView) itemView.findViewById(R.id.praise_noti_new_item_praise_pic_tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
