/*
 * Lists the notifications sent by one followed user, under a header with that user's avatar and
 * intimacy percentage. onCreate reads the user from the launch Intent and loads their
 * notifications through NotifyContract. If any are found, it passes them to asycUpdateNotifys,
 * then attaches the header and the list to a NotifyAggregationAdapter. NotifyItemViewHolder draws
 * each row according to its group and content type. Tapping the avatar or a row opens the user's
 * space through ToolsUtil.startSpaceActivity.
 */
package com.midenix.peanut.view.activityimpl;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.databinding.ActivityDynamicAggregationDetailBinding;
import com.midenix.peanut.databinding.ItemNotifyAggregationLayoutBinding;
import com.midenix.peanut.model.bean.FollowUserInnerView;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.List;

/**
 * 动态聚合页
 */

public class DynamicAggregationDetailActivity extends BaseActivity implements View.OnClickListener {

    ActivityDynamicAggregationDetailBinding binding;
    NotifyAggregationAdapter adapter;
    /**
     * Loaded once in onCreate and handed to the adapter; nothing reloads it afterwards.
     */
    List<NotifyCommonObj> notifyList;

    /**
     * Compared with getContentType() in bindData2View. A type outside these four changes none of
     * the media views, so a recycled row keeps what its previous binding set.
     */
    public static final String ITEM_TYPE_VIDEO = "1";
    public static final String ITEM_TYPE_IMAGE = "2";
    public static final String ITEM_TYPE_AUDIO = "3";
    public static final String ITEM_TYPE_QA = "4";

    /**
     * Read from the "followUserInnerView" extra and used without a null check, so callers must
     * supply it.
     */
    FollowUserInnerView followUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityDynamicAggregationDetailBinding) bindView(R.layout.activity_dynamic_aggregation_detail);

        binding.navigation.setLeftBtnOnClickListener(this);
        // Pull-to-refresh is turned off; the list is fixed at what onCreate loaded.
        binding.swipeRefreshLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rcvAggregationList.setLayoutManager(layoutManager);


        followUser = (FollowUserInnerView) getIntent().getSerializableExtra("followUserInnerView");
        binding.navigation.setmCenterTitle(followUser.getNickName());
        //清除角标
        notifyList = NotifyContract.findIntimacyNotifiesBySendId(this, followUser.getUserId() + "", "100");

        // The update call is skipped when the query returns null or an empty list.
        if (notifyList != null && notifyList.size() > 0) {
            NotifyContract.asycUpdateNotifys(this, notifyList);
        }

        View headerView = UIUtils.inflate(R.layout.item_aggregation_header, binding.rcvAggregationList);

        ImageView imgUserIcon = (ImageView) headerView.findViewById(R.id.img_user_icon);
        imgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolsUtil.startSpaceActivity(followUser.getUserId() + "", 0, 0, DynamicAggregationDetailActivity.this);
            }
        });
        TextView tvIntimacy = (TextView) headerView.findViewById(R.id.tv_intimacy);

        ImageLoader.loadCircle(imgUserIcon, followUser.getIcon());
        // A getClose() of 75, for example, shows "亲密度 75%".
        tvIntimacy.setText("亲密度 " + followUser.getClose() + "%");

        if (adapter != null) {
            adapter.setHeaderHolder(new HeaderViewHolder(headerView));
            adapter.setData(notifyList);
            adapter.notifyDataSetChanged();
        } else {
            // On the first onCreate the adapter field is null, so this branch builds the adapter.
            // The header holder is set before the adapter is attached to the RecyclerView.
            adapter = new NotifyAggregationAdapter(binding.rcvAggregationList, notifyList);
            adapter.setHeaderHolder(new HeaderViewHolder(headerView));
            binding.rcvAggregationList.setAdapter(adapter);
        }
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

    /**
     * Every view type is given a NotifyItemViewHolder; the header is supplied separately through
     * setHeaderHolder.
     */
    final class NotifyAggregationAdapter extends BaseRecyclerViewAdapter<NotifyCommonObj> {
        public NotifyAggregationAdapter(RecyclerView rcv, List<NotifyCommonObj> mDatas) {
            super(rcv, mDatas);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new NotifyItemViewHolder(UIUtils.inflate(R.layout.item_notify_aggregation_layout, parent));
        }
    }

    final class NotifyItemViewHolder extends BaseViewHolder {
        ItemNotifyAggregationLayoutBinding itemBinding;

        protected NotifyItemViewHolder(View itemView) {
            super(itemView);
            // Binds the generated row binding to the inflated view, so fields such as
            // tvNoticeTitle2 can be reached directly.
            itemBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData2View(Object object, int position) {
            final NotifyCommonObj notifyCommonObj = (NotifyCommonObj) object;
            // Group 1 rows use the dynamic container, with the title in tvNoticeTitle2 and a media
            // preview. Any other group hides that container and shows only tvNoticeTitle.
            if (notifyCommonObj.getGroup() == 1) {
                itemBinding.tvNoticeTitle.setVisibility(View.GONE);
                itemBinding.llWithDynamicContainer.setVisibility(View.VISIBLE);
                itemBinding.tvNoticeTitle2.setText(notifyCommonObj.getTitle());
                // Video and audio both show the overlay with a type icon, and only audio blurs its
                // preview through BlurBitmapDisplayer. Image shows the picture with no overlay. QA
                // hides the picture and shows getContentUrl() as text.
                if (ITEM_TYPE_VIDEO.equals(notifyCommonObj.getContentType())) {
                    itemBinding.tvQaContent.setVisibility(View.GONE);
                    itemBinding.llAudioVideoOverlay.setVisibility(View.VISIBLE);
                    itemBinding.imgTypeIcon.setImageResource(R.drawable.notice_list_camera);
                    itemBinding.imgLookPic.setVisibility(View.VISIBLE);
                    ImageLoader.load(itemBinding.imgLookPic, notifyCommonObj.getContentUrl());
                    
                } else if (ITEM_TYPE_IMAGE.equals(notifyCommonObj.getContentType())) {
                    itemBinding.tvQaContent.setVisibility(View.GONE);
                    itemBinding.llAudioVideoOverlay.setVisibility(View.GONE);
                    itemBinding.imgLookPic.setVisibility(View.VISIBLE);
                    ImageLoader.load(itemBinding.imgLookPic, notifyCommonObj.getContentUrl());
                } else if (ITEM_TYPE_AUDIO.equals(notifyCommonObj.getContentType())) {
                    itemBinding.tvQaContent.setVisibility(View.GONE);
                    itemBinding.llAudioVideoOverlay.setVisibility(View.VISIBLE);
                    itemBinding.imgTypeIcon.setImageResource(R.drawable.icon_voice_d);
                    itemBinding.imgLookPic.setVisibility(View.VISIBLE);
                    ImageLoader.load(itemBinding.imgLookPic, notifyCommonObj.getContentUrl(), new BlurBitmapDisplayer());
                } else if (ITEM_TYPE_QA.equals(notifyCommonObj.getContentType())) {
                    itemBinding.tvQaContent.setVisibility(View.VISIBLE);
                    itemBinding.llAudioVideoOverlay.setVisibility(View.GONE);
                    itemBinding.imgLookPic.setVisibility(View.GONE);
                    itemBinding.tvQaContent.setText(notifyCommonObj.getContentUrl());
                }
            } else {
                itemBinding.llWithDynamicContainer.setVisibility(View.GONE);
                itemBinding.tvNoticeTitle.setVisibility(View.VISIBLE);
                itemBinding.tvNoticeTitle.setText(notifyCommonObj.getTitle());
            }
            // getSendTime() must be a decimal string; otherwise Long.parseLong throws
            // NumberFormatException while the row is being bound.
            itemBinding.tvNoticeTime.setText(TimeUtil.whatTime(Long.parseLong(notifyCommonObj.getSendTime())));

            itemBinding.llItemContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the followed user's id with this notification's action and getUseId()
                    // values, where the header avatar passes 0 and 0.
                    ToolsUtil.startSpaceActivity(followUser.getUserId() + "", notifyCommonObj.getAction(), notifyCommonObj.getUseId(), DynamicAggregationDetailActivity.this);
                }
            });
        }
    }

    /**
     * Has nothing to bind, because onCreate fills the header's avatar and intimacy text before the
     * holder is created.
     */
    final class HeaderViewHolder extends BaseViewHolder {
        protected HeaderViewHolder(View headerView) {
            super(headerView);
        }

        @Override
        public void bindData2View(Object object, int position) {

        }
    }
}
