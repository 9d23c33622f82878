/*
 * Shows the list of users who liked the current user, with an optional recommendation row at the
 * top. A refresh starts when the activity is created, when the fragment is shown again, on
 * pull-to-refresh, on a local broadcast and on an activity result. Each goes through
 * requestNotiRefresh, which reads and clears a polling flag before asking the presenter. The
 * presenter answers through setLikes, which replaces the rows, setRecommendArea, which inserts the
 * banner row first, setEmpty, and the refresh-spinner methods. The adapter draws two row types
 * from one list.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.NotifyLikeRecommend;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.presenter.PairNotiPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.PraiseNotiView;
import com.midenix.peanut.view.activityimpl.PraiseSendMsgDialogActivity;
import com.midenix.peanut.view.widget.ScrollHorizontalView;

import java.util.ArrayList;

public class PraiseNotiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PraiseNotiView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PairNotiPresenter presenter;
    private PairResultListAdapter adapter;
    private ViewStub emptyStub;
    private View emptyView;
    /**
     * Action of the local broadcast that makes this fragment refresh its list.
     */
    IntentFilter likeFilter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");


    /**
     * Runs on each broadcast matching likeFilter and starts a refresh like a pull-down does.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "praise noti is come !!");
            requestNotiRefresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy through the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(notiReceiver, likeFilter);
        return inflater.inflate(R.layout.fragment_praise_noti,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new PairNotiPresenter(this);
        recyclerView = (RecyclerView) getView().findViewById(R.id.new_pair_result_list);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.GRAY);
        emptyStub = (ViewStub) getView().findViewById(R.id.empty_stub);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PairResultListAdapter();
        recyclerView.setAdapter(adapter);

        // Starts the first load as soon as the presenter and adapter exist.
        requestNotiRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden) {
            requestNotiRefresh();
        }
    }

    /**
     * Does nothing before onActivityCreated has made the presenter, so early broadcasts or
     * visibility changes are ignored.
     */
    private void requestNotiRefresh() {
        if(presenter != null) {
            int isCreateN = 0;
            boolean isPollingCreate = PreferenceUtil.getInstance().getPollingTag();
            if(isPollingCreate){
                isCreateN = 1;
            }
            // The flag is read and then cleared, so only the first refresh after it was set sends
            // 1. If it was true, this call sends 1 and the next one sends 0.
            PreferenceUtil.getInstance().setPollingTag(false);
            LogUtil.i(TAG, "is CreateN == " + isCreateN);
            presenter.getPraiseNoti(isCreateN);
        }
    }

    @Override
    public void setData(final ArrayList<UserNotifyPairView> data) {

    }

    @Override
    public void setEmpty() {
    	// Removes all rows, including any recommendation row.
    	if (adapter != null && adapter.items != null) {
    		adapter.items.clear();
    		adapter.notifyDataSetChanged();
		}
        if(emptyStub != null) {
            // A ViewStub can be inflated only once, so later calls reuse the kept view and just
            // show it again.
            if(emptyView == null) {
                emptyView = emptyStub.inflate();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Resets the stored unread count and broadcasts a count of 0 with noti_tag 1 so listeners
        // for UNREAD_PAIR_NOTI can clear their badge.
        SharePreferenceUtil.saveNum("key_pair_noti_num", 0);
        Intent intent = new Intent("com.midenix.peanut.UNREAD_PAIR_NOTI");
        intent.putExtra("noti_tag", 1);
        intent.putExtra("noti_count", 0);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }

    @Override
    public void startFresh() {
        if(refreshLayout != null && !refreshLayout.isRefreshing()) {
            // Posted to the view's queue instead of set directly, so the spinner change runs from
            // the layout's message queue after the current work.
            refreshLayout.post(new Runnable() {
                @Override
                public final void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }
    }

    @Override
    public void stopRefresh() {
        if(refreshLayout != null && refreshLayout.isRefreshing()) {
           refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        requestNotiRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestNotiRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notiReceiver);

    }

    @Override
    public void setLikes(ArrayList<NotifyLike> data) {
        // Replaces the whole list with the new likes. A null list leaves the rows unchanged. An
        // empty list clears the rows but does not show the empty view.
        if(adapter != null) {
            if(data != null && adapter.items != null) {
                adapter.items.clear();
                adapter.items.addAll(data);
                adapter.notifyDataSetChanged();
                // The empty view is hidden only when there is at least one like to show.
                if(emptyView != null && !data.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setRecommendArea(NotifyLikeRecommend data) {
        if(adapter != null) {
            if(adapter.items != null) {
                // Index 0 makes the banner the first row. Because setLikes clears the list, a
                // banner added before a later setLikes call is dropped.
                adapter.items.add(0,data);
                adapter.notifyDataSetChanged();
            }
        }
        
        if(adapter != null && adapter.getItemCount() <= 0) {
            setEmpty();
        }
    }

    /**
     * One list holds both row types. NotifyLikeRecommend entries become banner rows (type 1) and
     * every other NotifyLike becomes a pair row (type 2).
     */
    final class PairResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        ArrayList<NotifyLike> items = new ArrayList<>();

        public PairResultListAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public final int getItemViewType(int position) {
            // Only the item's runtime class decides the row type.
            NotifyLike data = items.get(position);
            if( data instanceof NotifyLikeRecommend) {
                return 1;
            }
            return 2;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 1){
                return new AdverViewHolder(inflater.inflate(R.layout.praise_noti_top_item,null));
            }
            return new PairViewHolder(inflater.inflate(R.layout.praise_noti_item,null));
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder hold, int position) {
            // The item is final so the click listeners below can capture it.
            final NotifyLike item = items.get(position);
            // Any exception while binding is logged and the row is left only partly filled instead
            // of crashing the list.
            try {
                if (item != null) {
                    if (getItemViewType(position) == 1) {
                        AdverViewHolder holder = (AdverViewHolder) hold;
                        if (item instanceof NotifyLikeRecommend) {
                            NotifyLikeRecommend banner = (NotifyLikeRecommend) item;
                            // Banner rows pass the recommended users to the horizontal scroller;
                            // nothing else is bound.
                            holder.recommendView.setShowData(banner.getRecommendAreaUsers());
                        }

                    } else {
                    	PairViewHolder holder = (PairViewHolder) hold;
                    	
	                    // The portrait is drawn square at screen width minus 20dp, matching the
	                    // mask height set in PairViewHolder.
	                    int imageWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20);
	                    PicassoUtil.loadRoundBigCornerImg2(item.getUserIcon(), holder.portraitView,
	                    		imageWidth,imageWidth, R.drawable.default_pic,R.drawable.default_pic);
	                    
	                    StringBuffer sb = new StringBuffer();
	                    // Nickname, age, province and city make one line, with no space between
	                    // province and city. For example nick "A", age 24, province "P", city "C"
	                    // gives "A 24岁 PC".
	                    sb.append(item.getNickName()).append(" ").append(item.getAge()).append("岁 ").append(item.getProvince()).append(item.getCity());
	                    holder.nickAgeAreaText.setText(sb.toString());
	                    
	                    holder.noteText.setText(item.getSign());
	                    
			            // A height of 0 or less shows "保密" instead of a number; 170 shows "170cm".
			            String height = item.getHeight() > 0 ? (item.getHeight() + "cm") : "保密";
			            holder.heightText.setText("身高：" + height);
			            
			            holder.constellationText.setText("星座：" + item.getConste());
			            
	                    // An empty industry also shows "保密".
	                    String industry = !StringUtil.isEmpty(item.getIndustry()) ? item.getIndustry() : "保密";
	                    holder.jobText.setText("职业：" + industry);
	                    
	                    holder.matchText.setText("契合度：" + item.getMatchDegree() + "%");
	                    
	                    
	                    LogUtil.e("praise_noti_msg", "msg = " + item.getMessage());
	                    // The message line is hidden when there is no message and shown again
	                    // otherwise, because recycled holders may keep the previous row's
	                    // visibility.
	                    if(StringUtil.isEmpty(item.getMessage())) {
	                        holder.msgText.setVisibility(View.GONE);
	                    } else {
		                    holder.msgText.setText(item.getMessage());
	                    	holder.msgText.setVisibility(View.VISIBLE);
	                    }
	                    
			            // Opens the send-message dialog with the whole like item passed as the
			            // "like" extra.
			            holder.actionButton.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public final void onClick(View v) {
	                            Intent intent = new Intent(getActivity(),PraiseSendMsgDialogActivity.class);
	                            intent.putExtra("like",item);
	                            startActivity(intent);
	                        }
			            });
			            // Tapping the portrait opens that user's space, with the id passed as a
			            // string.
			            holder.portraitView.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public final void onClick(View v) {
			                    ToolsUtil.startSpaceActivity(String.valueOf(item.getShowUserId()), true);
			                }
			            });
                        
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG,"the pair noti adapter refresh data error");
            }
        }

        @Override
        public final int getItemCount() {
            // Reports 0 if the list is null, so RecyclerView never calls onBind on a missing list.
            return items == null ? 0 : items.size();
        }

        public class AdverViewHolder  extends  RecyclerView.ViewHolder{
            ScrollHorizontalView recommendView;
            public AdverViewHolder(View itemView) {
                super(itemView);
                // If the lookup throws, the exception is swallowed and recommendView stays null;
                // the binding try block then catches the later failure.
                try {
                    recommendView = (ScrollHorizontalView) itemView.findViewById(R.id.praise_noti_recommend);
                }catch (Exception e){
                }
            }
        }

        public class PairViewHolder extends RecyclerView.ViewHolder {
        	
        	ImageView portraitView;
        	TextView nickAgeAreaText;
        	TextView noteText;

        	TextView heightText;
        	TextView constellationText;
        	TextView jobText;
        	TextView matchText;
        	
            TextView msgText;
            TextView actionButton;
            private ImageView maskView;

            public PairViewHolder(View itemView) {
                super(itemView);
                try {
                	portraitView = (ImageView) itemView.findViewById(R.id.praise_noti_item_portrait);
                	nickAgeAreaText = (TextView) itemView.findViewById(R.id.praise_noti_item_nick_age_area);
                	noteText = (TextView) itemView.findViewById(R.id.praise_noti_item_note);
                	heightText = (TextView) itemView.findViewById(R.id.praise_noti_item_height);
		            constellationText = (TextView) itemView.findViewById(R.id.praise_noti_item_constellation);
		            jobText = (TextView) itemView.findViewById(R.id.praise_noti_item_job);
		            matchText = (TextView) itemView.findViewById(R.id.praise_noti_item_match);
                	msgText = (TextView) itemView.findViewById(R.id.praise_noti_item_msg);
                	actionButton = (TextView) itemView.findViewById(R.id.praise_noti_item_btn);
                	
                    maskView = (ImageView) itemView.findViewById(R.id.praise_noti_item_mask);
                    // Sets the mask height to the portrait's width so it covers the square image
                    // drawn in onBindViewHolder; any failure here leaves the holder's fields as
                    // far as they got.
                    int imageWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20);
        
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)maskView.getLayoutParams();
                    params.height = imageWidth;
        
                    maskView.setLayoutParams(params);
                } catch (Exception e) {
                }

            }

        }
    }
}
