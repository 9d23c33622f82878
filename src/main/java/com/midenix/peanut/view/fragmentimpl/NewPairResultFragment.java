/*
 * Lists pair notifications in a swipe-to-refresh list that mixes advertisement rows with
 * pair-result rows. The presenter is created only when the fragment becomes visible to the user,
 * so earlier load requests do nothing. After that, visibility, a pull-to-refresh, a return from
 * any started activity and a local broadcast each call loadPairNotiList. The presenter answers
 * through PairNotiView: setData and setEmpty replace the rows, toggle the empty view, and persist
 * and locally broadcast the unread count, while startFresh and stopRefresh drive the spinner.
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
import com.midenix.peanut.model.bean.AdverNoti;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.presenter.PairNotiPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.PairNotiView;
import com.midenix.peanut.view.activityimpl.PairNotiCommonActivity;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;

import java.util.ArrayList;
import java.util.Random;

public class NewPairResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PairNotiView {


    private RecyclerView recyclerView;
    private PairResultListAdapter adapter;
    private PairNotiPresenter presenter;
    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process reach
     * pairNotiReceiver.
     */
    IntentFilter pairNotiFilter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");
    private ViewStub emptyStub;
    private View emptyView;
    private SwipeRefreshLayout swipeRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_pair_result, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.new_pair_result_list);
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.GRAY);
        emptyStub = (ViewStub) getView().findViewById(R.id.empty_stub);
        // Stays null until the stub is first inflated. A ViewStub can be inflated only once, so
        // after that the kept view is shown or hidden instead.
        emptyView = null;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PairResultListAdapter();
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pairNotiReceiver,pairNotiFilter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(TAG,"NewPairResultFragment-setUserVisibleHint"+isVisibleToUser);
        if(isVisibleToUser){
            // A new presenter is built on every switch to visible, and loading is only possible
            // once this has run.
            presenter = new PairNotiPresenter(this);
            loadPairNotiList();
        }
    }

    /**
     * Reads the polling tag and clears it before requesting. For example, if the tag is true, this
     * request sends isCreate 1 and the next refresh sends 0 unless something sets the tag again.
     * When there is no presenter yet, nothing happens.
     */
    private void loadPairNotiList() {
        if(presenter != null){
            int isCreate = 0;
            boolean isCreateNoti = PreferenceUtil.getInstance().getPollingTag();
            if(isCreateNoti){
                isCreate = 1;
            }
            /**请求重置SP**/
            PreferenceUtil.getInstance().setPollingTag(false);
            LogUtil.i(TAG,"is CreateN == "+isCreate);
            presenter.getPairNotiList(isCreate);
        }
    }

    @Override
    public void setData(ArrayList<UserNotifyPairView> items) {
        try {
            // The unread count is sent before the rows are swapped. A null list sends nothing and
            // keeps the old rows, so the empty-view check below then uses the previous count.
            if(items != null)
                sendUnreadPairNoti(items.size());
            if(adapter != null){
                if(items != null && adapter.items != null){
                    adapter.items.clear();
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
            // Any row, ads included, hides the empty view. Zero rows inflate the stub the first
            // time and only make it visible afterwards.
            if(adapter != null && adapter.getItemCount() >0){
                if(emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }else{
                if(emptyView == null){
                    emptyView = emptyStub.inflate();
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Saves the count under key_pair_noti_num and broadcasts it locally with noti_tag 1, so
     * listeners get the count without reading preferences.
     */
    private void sendUnreadPairNoti(int count) {
        SharePreferenceUtil.saveNum("key_pair_noti_num",count);
        Intent pairNoti = new Intent("com.midenix.peanut.UNREAD_PAIR_NOTI");
        pairNoti.putExtra("noti_tag",1);
        pairNoti.putExtra("noti_count",count);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(pairNoti);
    }

    @Override
    public void setEmpty() {
        if(adapter != null){
            if(adapter.items != null){
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // The stub check keeps this from failing if the presenter reports empty before
        // onActivityCreated has found the views.
        if(emptyStub != null){
            if(emptyView == null){
                emptyView = emptyStub.inflate();
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // An empty result always sets the stored and broadcast unread count to 0.
        sendUnreadPairNoti(0);
    }

    /**
     * 开始刷新
     */
    @Override
    public void startFresh() {
        // Returns early if the spinner is already running. Otherwise the change is posted, so it
        // runs on the UI thread through the view's message queue.
        if(swipeRefresh == null || swipeRefresh.isRefreshing())
            return;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void stopRefresh() {
        if(swipeRefresh != null && swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture; the presenter is then expected to stop the spinner through
        // stopRefresh.
        loadPairNotiList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reloads, whatever the codes; detail screens are opened with request code 5
        // from the row click.
        super.onActivityResult(requestCode, resultCode, data);
        loadPairNotiList();
    }

    private BroadcastReceiver pairNotiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           loadPairNotiList();
        }
    };

    /**
     * View type 1 is any AdverNoti and type 2 is every other item. items is never reassigned in
     * this class, and setData and setEmpty refill it in place.
     */
    final class PairResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        ArrayList<UserNotifyPairView> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            if(items.get(position) instanceof AdverNoti){
                return 1; //广告
            }else{
                return 2; //其他条目
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 1){//为广告时
                // Inflated with no parent, as is the pair row below.
                View adView = inflater.inflate(R.layout.advertisementin7d_2,null);
                return new AdverViewHolder(adView);
            }else{
                View view = inflater.inflate(R.layout.pair_noti_new_item, null);
                return new PairViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final UserNotifyPairView view = items.get(position);
            try{
                if (view != null) {
                    // The ad image is loaded only when its URL is non-empty. The click handler is
                    // always set, opens the pay page with page_key set, and records the ad click.
                    if(getItemViewType(position) ==1 ){//广告条目
                        AdverViewHolder adver = (AdverViewHolder)holder;
                        if(view instanceof AdverNoti){
                            AdverNoti noti = (AdverNoti)view;
                            if(!StringUtil.isEmpty(noti.getImg())){
                                PicassoUtil.loadRoundImg(noti.getImg(),adver.adImage, UIUtils.getScreenWidth(), UIUtils.dip2px(75));
                            }
                        }
                        adver.adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent payIntent = new Intent(getActivity(),PayInterceptH5Activity.class);
                                payIntent.putExtra("page_key", "rechargeable_value");
                                startActivity(payIntent);
                                UmsAgentManager.adVerOnclick("pairNoti");
                            }
                        });
                    }else{//other type
                        PairViewHolder pairHolder = (PairViewHolder)holder;
                        // rSort 1 hides the icon mask and rSort 2 shows it. Other values leave the mask as it is.
                        if(view.getrSort() == 1){
                            pairHolder.iconMask.setVisibility(View.GONE);
                        }else if(view.getrSort() ==2){
                            pairHolder.iconMask.setVisibility(View.VISIBLE);
                        }

                        // Any VIP level above 0 shows the badge; 0 or below hides it.
                        if(view.getVipLevel()>0){
                            pairHolder.vipBadge.setVisibility(View.VISIBLE);
                        }else{
                            pairHolder.vipBadge.setVisibility(View.GONE);
                        }
                        // Step 1 and step 2 each set their own label and background. Any other
                        // value is only logged, leaving the button's text and background
                        // unchanged.
                        switch (view.getStep()) {
                            case 1://初选完成，查看初选结果
                                pairHolder.actionButton.setText("初选结果");
                                pairHolder.actionButton.setBackgroundResource(R.drawable.pair_detail_btn_bg_selector_yellow);
                                break;
                            case 2://决选完成，查看匹配结果
                                pairHolder.actionButton.setText("决选结果");
                                pairHolder.actionButton.setBackgroundResource(R.drawable.pair_detail_btn_bg_selector);
                                break;
                            default:
                                LogUtil.e(TAG,"the step value  =="+view.getStep());
                                break;

                        }
                        // An empty icon URL falls back to the default avatar, which is also the
                        // placeholder and error image when loading the URL.
                        if(!StringUtil.isEmpty(view.getUserIcon())){
                            PicassoUtil.loadAvatarImg(view.getUserIcon(),pairHolder.icon,UIUtils.dip2px(75),UIUtils.dip2px(75), R.drawable.default_usericon,R.drawable.default_usericon);
                        }else{
                            pairHolder.icon.setImageResource(R.drawable.default_usericon);
                        }
                        pairHolder.nameView.setText(view.getNickName());
                        String[] questions = getResources().getStringArray(R.array.q_text);
                        // A question is picked at random on every bind, so the same row can show
                        // different text after it scrolls back into view.
                        pairHolder.questionView.setText(questions[new Random().nextInt(questions.length)]);
                        pairHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent detail = new Intent();
                                // The clicked item is captured as final and sent to the detail
                                // screen.
                                detail.putExtra("noti",view);
                                detail.setClass(getActivity(), PairNotiCommonActivity.class);
                                NewPairResultFragment.this.startActivityForResult(detail, 5);
                            }
                        });

                    }
                }
            }catch (Exception e){
                // Any exception while binding is only logged, so the row can be left partly bound.
                LogUtil.e(TAG,"the pair noti adapter refresh data error");
            }
        }

        @Override
        public int getItemCount() {
            // Falls back to 0 when items is null.
            return items == null ? 0 : items.size();
        }

        public class PairViewHolder extends RecyclerView.ViewHolder{
            TextView questionView;
            TextView nameView;
            ImageView vipBadge;
            ImageView iconMask;
            ImageView icon;
            TextView actionButton;
            RelativeLayout itemLayout;

            /**
             * Views are looked up once per holder and reused on every bind.
             */
            public PairViewHolder(View itemView) {
                super(itemView);
                try {
                    iconMask = (ImageView) itemView.findViewById(R.id.left_pair_noti_icon_mask);
                    vipBadge = (ImageView)itemView.findViewById(R.id.left_pair_noti_icon_vip);
                    icon = (ImageView)itemView.findViewById(R.id.left_pair_icon);
                    actionButton = (TextView)itemView.findViewById(R.id.pair_result_view_btn);
                    nameView = (TextView)itemView.findViewById(R.id.pair_noti_new_item_name);
                    questionView = (TextView)itemView.findViewById(R.id.pair_noti_new_item_q);
                    itemLayout = (RelativeLayout)itemView.findViewById(R.id.pair_noti_new_item_layout);
                } catch (Exception e) {

                }
            }
        }


        public class AdverViewHolder extends RecyclerView.ViewHolder{
            ImageView adImage;
            public AdverViewHolder(View itemView) {
                super(itemView);
                try {
                    // Looks up the one view an ad row needs, the image that both shows the ad and
                    // takes the click.
                    adImage = (ImageView) itemView.findViewById(R.id.adver_img);
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG,"NewPairResultFragment---onResume");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Local receivers must be removed explicitly; this undoes the registration made in
        // onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairNotiReceiver);
    }
}
