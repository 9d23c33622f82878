/*
 * Shows the user's reward entries, each with up to five material slots (video, picture or voice),
 * and lets the user filter the list, upload into a free slot, open or play a slot's material, and
 * delete one after a confirmation. onCreate wires the views and asks RewardToolsPresenter for page
 * 1 with the three filter lists; onTopicListResponse stores the returned contentList and hands it
 * to GiftToolAdapter, whose GiftToolViewHolder binds each ContentBean. Per-slot listener classes
 * carry a fixed slot index, and all click listeners share one MediaPlayUtils player and
 * playingMaterial across every row. EventBus registration made in onCreate is undone in onDestroy,
 * which also stops playback. Pull-to-refresh or a RefreshGirlRewardListTool event reloads page 1
 * with the filters last applied.
 */
package com.midenix.peanut.view.activityimpl.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.event.RefreshGirlRewardListTool;
import com.midenix.peanut.model.response.RewardGrilListToolResponse;
import com.midenix.peanut.presenter.reward.RewardToolsPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.PlayDynVideoActivity;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 悬赏中心 --> 女神获取到的悬赏，调教工具
 */
public class RewardGetGiftToolsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set to 1 before every request in this class and never advanced here, which matches the
     * adapter reporting that no more pages exist.
     */
    private int pageIndex;
    private NavigationBar navigationBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced wholesale by each non-null response; it is not merged with earlier pages.
     */
    private List<RewardGrilListToolResponse.ContentBean> contentList;
    /**
     * Created lazily by setData on the first non-null list and reused afterwards; the delete
     * confirm listeners also call notifyDataSetChanged on it after editing a bean in place.
     */
    GiftToolAdapter adapter;

    RewardToolsPresenter presenter;
    private LinearLayout noWifiLayout;
    private TextView reloadView;
    RelativeLayout myChoiceLayout;

    CheckBox level1CheckBox;
    CheckBox level2CheckBox;
    CheckBox type1CheckBox;
    CheckBox type2CheckBox;
    CheckBox type3CheckBox;
    CheckBox status1CheckBox;
    CheckBox status2CheckBox;
    CheckBox status3CheckBox;
    //等级
    private ImageView level1SelectIcon;
    private ImageView level2SelectIcon;
    //素材类型
    private ImageView type1SelectIcon;
    private ImageView type2SelectIcon;
    private ImageView type3SelectIcon;
    //素材状态
    private ImageView status1SelectIcon;
    private ImageView status2SelectIcon;
    private ImageView status3SelectIcon;

    /**
     * Rebuilt from the check boxes only when the finish button is tapped, so a refresh or event
     * reload reuses the last applied filters rather than the boxes' current state.
     */
    List<Integer> levelFilters = new ArrayList<>();
    List<Integer> typeFilters = new ArrayList<>();
    List<Integer> statusFilters = new ArrayList<>();
    /**
     * Written with the row position when the upload button is tapped.
     */
    int clickedPosition;
    int flag = 0;
    /** Plays the voice material of a slot; playingMaterial is the one it plays. */
    final MediaPlayUtils player = new MediaPlayUtils();
    /**
     * Compared by reference in MaterialClickListener.onClick to tell a second tap on the same
     * voice (pause) from a tap on another one (stop, then start); it is shared by all rows, so
     * starting a voice in one row replaces the one playing in any other.
     */
    RewardGrilListToolResponse.UserSeduceMaterialView playingMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_tool);
        // The presenter must exist before loadMaterialList runs at the end of onCreate and before
        // any listener can fire.
        presenter = new RewardToolsPresenter(this);
        // Registered here and unregistered in onDestroy, so the bus does not hold the activity
        // after it is gone.
        EventBus.getDefault().register(this);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        recyclerView = (RecyclerView) findViewById(R.id.topic_recyclerview);
        // A span count of 1 lays the grid out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noWifiLayout = (LinearLayout) findViewById(R.id.nowafi_layout);
        myChoiceLayout = (RelativeLayout) findViewById(R.id.my_choice_layout);
        level1CheckBox = (CheckBox) findViewById(R.id.level_choice1);
        level1SelectIcon = (ImageView) findViewById(R.id.level_choice1_select);
        // Checking a box only toggles its select icon through onCheckedChanged; nothing is sent
        // until the finish button reads the boxes.
        level1CheckBox.setOnCheckedChangeListener(this);
        level2CheckBox = (CheckBox) findViewById(R.id.level_choice2);
        level2SelectIcon = (ImageView) findViewById(R.id.level_choice2_select);
        level2CheckBox.setOnCheckedChangeListener(this);
        type1CheckBox = (CheckBox) findViewById(R.id.type_choice1);
        type1SelectIcon = (ImageView) findViewById(R.id.type_choice1_select);
        type1CheckBox.setOnCheckedChangeListener(this);
        type2CheckBox = (CheckBox) findViewById(R.id.type_choice2);
        type2SelectIcon = (ImageView) findViewById(R.id.type_choice2_select);
        type2CheckBox.setOnCheckedChangeListener(this);
        type3CheckBox = (CheckBox) findViewById(R.id.type_choice3);
        type3SelectIcon = (ImageView) findViewById(R.id.type_choice3_select);
        type3CheckBox.setOnCheckedChangeListener(this);
        status1CheckBox = (CheckBox) findViewById(R.id.status_choice1);
        status1SelectIcon = (ImageView) findViewById(R.id.status_choice1_select);
        status1CheckBox.setOnCheckedChangeListener(this);
        status2CheckBox = (CheckBox) findViewById(R.id.status_choice2);
        status2SelectIcon = (ImageView) findViewById(R.id.status_choice2_select);
        status2CheckBox.setOnCheckedChangeListener(this);
        status3CheckBox = (CheckBox) findViewById(R.id.status_choice3);
        status3SelectIcon = (ImageView) findViewById(R.id.status_choice3_select);
        status3CheckBox.setOnCheckedChangeListener(this);

        findViewById(R.id.my_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter button toggles the panel: a second tap closes it without applying
                // anything.
                if (myChoiceLayout.getVisibility() == View.GONE) {
                    myChoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    myChoiceLayout.setVisibility(View.GONE);
                }
            }
        });
        navigationBar.setLeftBtnOnClickListener(this);

        findViewById(R.id.choice_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are cleared first so boxes unchecked since the last apply drop out;
                // for example, with only level box 1 and type box 3 checked the request gets
                // levelFilters [4], typeFilters [3] and an empty statusFilters.
                levelFilters.clear();
                typeFilters.clear();
                statusFilters.clear();
                if (level1CheckBox.isChecked()) {
                    // Level box 1 maps to 4 and level box 2 to 3, so the visual order of the boxes
                    // is the reverse of the numeric values.
                    levelFilters.add(4);
                }
                if (level2CheckBox.isChecked()) {
                    levelFilters.add(3);
                }
                if (type1CheckBox.isChecked()) {
                    typeFilters.add(1);
                }
                if (type2CheckBox.isChecked()) {
                    typeFilters.add(2);
                }
                if (type3CheckBox.isChecked()) {
                    typeFilters.add(3);
                }
                if (status1CheckBox.isChecked()) {
                    // Status boxes map to -1, 0 and 1, the same values bindData2View tests when it
                    // labels each material's status.
                    statusFilters.add(-1);
                }
                if (status2CheckBox.isChecked()) {
                    statusFilters.add(0);
                }
                if (status3CheckBox.isChecked()) {
                    statusFilters.add(1);
                }
                // A new filter always starts again from the first page.
                pageIndex = 1;
                presenter.getMySeduceMaterialList(pageIndex, levelFilters, typeFilters, statusFilters);
            }
        });

        reloadView = (TextView) findViewById(R.id.choice_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the lists and the boxes; each box that was checked fires
                // onCheckedChanged and hides its icon. No request is sent, so the list on screen
                // keeps the old filtering until finish or a refresh.
                levelFilters.clear();
                typeFilters.clear();
                statusFilters.clear();
                level1CheckBox.setChecked(false);
                level2CheckBox.setChecked(false);
                type1CheckBox.setChecked(false);
                type2CheckBox.setChecked(false);
                type3CheckBox.setChecked(false);
                status1CheckBox.setChecked(false);
                status2CheckBox.setChecked(false);
                status3CheckBox.setChecked(false);
            }
        });
        findViewById(R.id.my_choice_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that lands on the panel layout itself closes it without applying the
                // boxes.
                myChoiceLayout.setVisibility(View.GONE);
            }
        });
        // The first load goes out with all three filter lists empty.
        loadMaterialList();
    }

    @Subscribe
    public void onEventMainThread(RefreshGirlRewardListTool responseEvent) {
        loadMaterialList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends any voice still playing so it does not outlive the screen.
        player.stopPlay();
    }


    private void loadMaterialList() {
        pageIndex = 1;
        presenter.getMySeduceMaterialList(pageIndex, levelFilters, typeFilters, statusFilters);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null response still stops the spinner but leaves the list, the no-network layout and the
     * filter panel as they were; a non-null one hides the no-network layout, replaces the list and
     * closes the panel.
     */
    public void onTopicListResponse(RewardGrilListToolResponse event) {
        stopRefreshUI();
        if (event != null) {
            noWifiLayout.setVisibility(View.INVISIBLE);
            contentList = event.getContent();
            setData();
            myChoiceLayout.setVisibility(View.GONE);
        }
    }

    protected void setData() {
        // A null list is ignored, so the rows from the previous response stay on screen.
        if (contentList != null) {
            if (adapter == null) {
                adapter = new GiftToolAdapter(this.recyclerView, contentList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(contentList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRefresh() {
        loadMaterialList();
    }

    public void startRefreshUI() {
        // Skipped when already spinning; the change is posted to the layout's message queue
        // instead of being applied at once.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefreshUI() {
        // Acts only while the spinner is showing, so calling it for every response is harmless.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar's left button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * Binds one layout per reward entry; hasMore is false and onLoadMore returns nothing, so the
     * list is limited to what a single response carries.
     */
    final class GiftToolAdapter extends BaseRecyclerViewAdapter<RewardGrilListToolResponse.ContentBean> {

        public GiftToolAdapter(RecyclerView recyclerView, List<RewardGrilListToolResponse.ContentBean> data) {
            super(recyclerView, data);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup viewGroup) {
            return new GiftToolViewHolder(UIUtils.inflate(R.layout.item_reward_tool, viewGroup));
        }

        @Override
        protected boolean hasMore() {
            return false;
        }

        @Override
        protected List onLoadMore() {
            return null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<RewardGrilListToolResponse.ContentBean> data) {
            return MoreViewHolder.State.HAS_MORE;
        }

        long lastUpdateTime = 0;

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
            // Any exception thrown while binding is caught and printed, so a row that fails to
            // bind is left as it was instead of ending the activity.
            try {
                if (viewHolder instanceof GiftToolViewHolder) {
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }
                super.onBindViewHolder(viewHolder, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onItemClicked(View view, int position) {
        }
    }

    /**
     * Holds the views of one reward row and its five slot views; bindData2View rebinds text,
     * visibility and listeners on every bind, because holders are reused for other rows.
     */
    final class GiftToolViewHolder extends BaseViewHolder {

        // the owning activity, reached by the click and dialog listeners of this holder
        final RewardGetGiftToolsActivity activity = RewardGetGiftToolsActivity.this;
        private final ImageView typeIcon;
        private final TextView rewardNameText;
        private final LinearLayout contentLayout;
        private final TextView sc1CountText;
        private final TextView sc2CountText;
        private final TextView sc3CountText;
        private final TextView sc4CountText;
        private final TextView sc5CountText;
        private final RelativeLayout sc1Layout;
        private final RelativeLayout sc2Layout;
        private final RelativeLayout sc3Layout;
        private final RelativeLayout sc4Layout;
        private final RelativeLayout sc5Layout;
        final ImageView sc1Image;
        final ImageView sc2Image;
        final ImageView sc3Image;
        final ImageView sc4Image;
        final ImageView sc5Image;
        private final TextView sc1StatusText;
        private final TextView sc2StatusText;
        private final TextView sc3StatusText;
        private final TextView sc4StatusText;
        private final TextView sc5StatusText;
        private final TextView sc1MoneyText;
        private final TextView sc2MoneyText;
        private final TextView sc3MoneyText;
        private final TextView sc4MoneyText;
        private final TextView sc5MoneyText;
        private final TextView answerRewardText;
        /**
         * The three arrays order the slot views 0 to 4, so the bind loop can address a slot by the
         * material's index in the bean's list.
         */
        private final ImageView[] sceneImages;
        private final TextView[] statusTexts;
        private final TextView[] moneyTexts;
        private final ImageView moneyTypeIcon;
        private final ImageView delete1Icon;
        private final ImageView delete2Icon;
        private final ImageView delete3Icon;
        private final ImageView delete4Icon;
        private final ImageView delete5Icon;

        protected GiftToolViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_pic);
            rewardNameText = (TextView) itemView.findViewById(R.id.reward_name);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            sc1CountText = (TextView) itemView.findViewById(R.id.reward_sc1_getmonty_count);
            sc2CountText = (TextView) itemView.findViewById(R.id.reward_sc2_getmonty_count);
            sc3CountText = (TextView) itemView.findViewById(R.id.reward_sc3_getmonty_count);
            sc4CountText = (TextView) itemView.findViewById(R.id.reward_sc4_getmonty_count);
            sc5CountText = (TextView) itemView.findViewById(R.id.reward_sc5_getmonty_count);
            sc1Layout = (RelativeLayout) itemView.findViewById(R.id.reward_sc1_layout);
            sc2Layout = (RelativeLayout) itemView.findViewById(R.id.reward_sc2_layout);
            sc3Layout = (RelativeLayout) itemView.findViewById(R.id.reward_sc3_layout);
            sc4Layout = (RelativeLayout) itemView.findViewById(R.id.reward_sc4_layout);
            sc5Layout = (RelativeLayout) itemView.findViewById(R.id.reward_sc5_layout);
            sc1Image = (ImageView) itemView.findViewById(R.id.reward_sc1_iv);
            sc2Image = (ImageView) itemView.findViewById(R.id.reward_sc2_iv);
            sc3Image = (ImageView) itemView.findViewById(R.id.reward_sc3_iv);
            sc4Image = (ImageView) itemView.findViewById(R.id.reward_sc4_iv);
            sc5Image = (ImageView) itemView.findViewById(R.id.reward_sc5_iv);
            sc1StatusText = (TextView) itemView.findViewById(R.id.reward_sc1_status);
            sc2StatusText = (TextView) itemView.findViewById(R.id.reward_sc2_status);
            sc3StatusText = (TextView) itemView.findViewById(R.id.reward_sc3_status);
            sc4StatusText = (TextView) itemView.findViewById(R.id.reward_sc4_status);
            sc5StatusText = (TextView) itemView.findViewById(R.id.reward_sc5_status);
            // These look up the same ids as the count texts above, so each money field holds the
            // same view as the matching count field.
            sc1MoneyText = (TextView) itemView.findViewById(R.id.reward_sc1_getmonty_count);
            sc2MoneyText = (TextView) itemView.findViewById(R.id.reward_sc2_getmonty_count);
            sc3MoneyText = (TextView) itemView.findViewById(R.id.reward_sc3_getmonty_count);
            sc4MoneyText = (TextView) itemView.findViewById(R.id.reward_sc4_getmonty_count);
            sc5MoneyText = (TextView) itemView.findViewById(R.id.reward_sc5_getmonty_count);
            answerRewardText = (TextView) itemView.findViewById(R.id.answer_reward);
            sceneImages = new ImageView[]{sc1Image, sc2Image, sc3Image, sc4Image, sc5Image};
            statusTexts = new TextView[]{sc1StatusText, sc2StatusText, sc3StatusText, sc4StatusText, sc5StatusText};
            moneyTexts = new TextView[]{sc1MoneyText, sc2MoneyText, sc3MoneyText, sc4MoneyText, sc5MoneyText};
            moneyTypeIcon = (ImageView) itemView.findViewById(R.id.reward_money_type);
            delete1Icon = (ImageView) itemView.findViewById(R.id.del1);
            delete2Icon = (ImageView) itemView.findViewById(R.id.del2);
            delete3Icon = (ImageView) itemView.findViewById(R.id.del3);
            delete4Icon = (ImageView) itemView.findViewById(R.id.del4);
            delete5Icon = (ImageView) itemView.findViewById(R.id.del5);
        }

        @Override
        public void bindData2View(Object data, final int position) {
            final RewardGrilListToolResponse.ContentBean bean = (RewardGrilListToolResponse.ContentBean) data;
            rewardNameText.setText(bean.getName());
            // Category 4 gets the high label; every other category gets the normal one.
            if (bean.getCategory() == 4) {
                moneyTypeIcon.setImageResource(R.drawable.reward_label_high);
            } else {
                moneyTypeIcon.setImageResource(R.drawable.reward_label_normal);
            }
            // With at least one material the button offers to upload more, and exactly as many
            // slot layouts as there are materials are shown.
            if (bean.getUserSeduceMaterialViewList().size() > 0) {
                answerRewardText.setVisibility(View.VISIBLE);
                answerRewardText.setText("上传更多参与素材");
                answerRewardText.setBackgroundResource(R.drawable.selector_dynamic_sayhi);
                // Only sizes 1 to 5 have a case; any other size leaves the slot visibilities from
                // the holder's previous binding.
                switch (bean.getUserSeduceMaterialViewList().size()) {
                    case 1:
                        sc1Layout.setVisibility(View.VISIBLE);
                        sc2Layout.setVisibility(View.GONE);
                        sc3Layout.setVisibility(View.GONE);
                        sc4Layout.setVisibility(View.GONE);
                        sc5Layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        sc1Layout.setVisibility(View.VISIBLE);
                        sc2Layout.setVisibility(View.VISIBLE);
                        sc3Layout.setVisibility(View.GONE);
                        sc4Layout.setVisibility(View.GONE);
                        sc5Layout.setVisibility(View.GONE);
                        break;
                    case 3:
                        sc1Layout.setVisibility(View.VISIBLE);
                        sc2Layout.setVisibility(View.VISIBLE);
                        sc3Layout.setVisibility(View.VISIBLE);
                        sc4Layout.setVisibility(View.GONE);
                        sc5Layout.setVisibility(View.GONE);
                        break;
                    case 4:
                        sc1Layout.setVisibility(View.VISIBLE);
                        sc2Layout.setVisibility(View.VISIBLE);
                        sc3Layout.setVisibility(View.VISIBLE);
                        sc4Layout.setVisibility(View.VISIBLE);
                        sc5Layout.setVisibility(View.GONE);
                        break;
                    case 5:
                        sc1Layout.setVisibility(View.VISIBLE);
                        sc2Layout.setVisibility(View.VISIBLE);
                        sc3Layout.setVisibility(View.VISIBLE);
                        sc4Layout.setVisibility(View.VISIBLE);
                        sc5Layout.setVisibility(View.VISIBLE);
                        break;
                }

                // i must stay below 5, the length of the slot arrays.
                for (int i = 0; i < bean.getUserSeduceMaterialViewList().size(); i++) {
                    // Type 1 shows a video icon and then loads the first frame over it, type 2
                    // loads the picture centre-cropped, and type 3 shows a voice icon on the audio
                    // background without loading anything; other types leave the image from the
                    // previous binding.
                    switch (bean.getUserSeduceMaterialViewList().get(i).getType()) {
                        case 1:
                            sceneImages[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            sceneImages[i].setImageResource(R.drawable.state_icon_vedio);
                            ImageLoader.load(sceneImages[i], bean.getUserSeduceMaterialViewList().get(i).getVideo().getFirstFramePath());
                            break;
                        case 2:
                            sceneImages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.load(sceneImages[i], bean.getUserSeduceMaterialViewList().get(i).getImage());
                            break;
                        case 3:
                            sceneImages[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            sceneImages[i].setImageResource(R.drawable.state_icon_audio);
                            sceneImages[i].setBackgroundResource(R.drawable.dynamic_detail_audio_play);
                            break;

                    }
                    // Status 1, 0 and anything else each get their own label, and the money text
                    // is hidden in all three cases.
                    if (bean.getUserSeduceMaterialViewList().get(i).getStatus() == 1) {
                        statusTexts[i].setText("审核通过");
                        moneyTexts[i].setVisibility(View.GONE);
                    } else if (bean.getUserSeduceMaterialViewList().get(i).getStatus() == 0) {
                        statusTexts[i].setText("审核中...");
                        moneyTexts[i].setVisibility(View.GONE);
                    } else {
                        statusTexts[i].setText("审核未通过");
                        moneyTexts[i].setVisibility(View.GONE);
                    }
                }

                // Listeners are rebuilt on every bind with the current bean, so a reused holder
                // acts on the row it now shows.
                sc1Image.setOnClickListener(new Sc1ImageClickListener(this, bean));
                sc2Image.setOnClickListener(new Sc2ImageClickListener(this, bean));
                sc3Image.setOnClickListener(new Sc3ImageClickListener(this, bean));
                sc4Image.setOnClickListener(new Sc4ImageClickListener(this, bean));
                sc5Image.setOnClickListener(new Sc5ImageClickListener(this, bean));

            } else {
                // With no materials, all five slots are hidden and the button offers a first
                // upload.
                answerRewardText.setBackgroundResource(R.drawable.selector_primary_retange);
                sc1Layout.setVisibility(View.GONE);
                sc2Layout.setVisibility(View.GONE);
                sc3Layout.setVisibility(View.GONE);
                sc4Layout.setVisibility(View.GONE);
                sc5Layout.setVisibility(View.GONE);
                answerRewardText.setVisibility(View.VISIBLE);
                answerRewardText.setText("上传订制素材");
            }

            // Types outside 1 to 3 keep whatever icon the reused holder showed before.
            switch (bean.getType()) {
                case 1:
                    typeIcon.setImageResource(R.drawable.reward_icon1);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.reward_icon3);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.reward_icon2);
                    break;
            }

            answerRewardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Five materials fill every slot, so the upload is refused with a toast and
                    // nothing is started.
                    if (bean.getUserSeduceMaterialViewList().size() >= 5) {
                        UIUtils.showToast("素材位已满，请删除后再上传。");
                        return;
                    }
                    clickedPosition = position;
                    switch (bean.getType()) {
                        case 1:
                            // For type 1 a centre toast is shown and the photo publishing screen
                            // is still opened with the same extras as type 2.
                            ToolsUtil.showCenterTost("暂未开通");
                            Intent intent_video = new Intent(RewardGetGiftToolsActivity.this, DynamicPublishPhoto.class);
                            intent_video.putExtra("rewardPublishPhoto", 1);
                            intent_video.putExtra("isTool", 1);
                            // The category id is turned into a string by concatenating it with an
                            // empty string.
                            intent_video.putExtra("rewardId", bean.getDicCategoryId() + "");
                            startActivity(intent_video);
                            break;
                        case 2:
                            Intent intent_photo = new Intent(RewardGetGiftToolsActivity.this, DynamicPublishPhoto.class);
                            intent_photo.putExtra("rewardPublishPhoto", 1);
                            intent_photo.putExtra("isTool", 1);
                            intent_photo.putExtra("rewardId", bean.getDicCategoryId() + "");
                            startActivity(intent_photo);
                            break;
                        case 3:
                            Intent intent_audio = new Intent(RewardGetGiftToolsActivity.this, SoundRecordActivity.class);
                            intent_audio.putExtra("KEY_FLAG", 1140);
                            intent_audio.putExtra("rewardId", bean.getDicCategoryId() + "");
                            intent_audio.putExtra("isTool", 1);
                            startActivity(intent_audio);
                            break;
                    }
                }
            });

            // Bound whatever the material count; each confirm listener checks the list size before
            // deleting.
            delete1Icon.setOnClickListener(new Delete1Listener(this, bean));
            delete2Icon.setOnClickListener(new Delete2Listener(this, bean));
            delete3Icon.setOnClickListener(new Delete3Listener(this, bean));
            delete4Icon.setOnClickListener(new Delete4Listener(this, bean));
            delete5Icon.setOnClickListener(new Delete5Listener(this, bean));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors each box's checked state on its select icon; ids not listed are ignored.
        switch (buttonView.getId()) {
            case R.id.level_choice1:
                if (isChecked) {
                    level1SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    level1SelectIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.level_choice2:
                if (isChecked) {
                    level2SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    level2SelectIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.type_choice1:
                if (isChecked) {
                    type1SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    type1SelectIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.type_choice2:
                if (isChecked) {
                    type2SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    type2SelectIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.type_choice3:
                if (isChecked) {
                    type3SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    type3SelectIcon.setVisibility(View.GONE);
                }

                break;
            case R.id.status_choice1:
                if (isChecked) {
                    status1SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    status1SelectIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.status_choice2:
                if (isChecked) {
                    status2SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    status2SelectIcon.setVisibility(View.GONE);
                }

                break;
            case R.id.status_choice3:
                if (isChecked) {
                    status3SelectIcon.setVisibility(View.VISIBLE);
                } else {
                    status3SelectIcon.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A tap on a material slot: a voice plays (or pauses) in the slot, a picture opens full size and
     * a video plays. index is the slot's material in the bean's list.
     */
    abstract class MaterialClickListener implements View.OnClickListener {
        /**
         * The holder gives the state listeners access to this row's slot image.
         */
        final GiftToolViewHolder viewHolder;
        final RewardGrilListToolResponse.ContentBean bean;
        private final int index;

        MaterialClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean, int index) {
            this.viewHolder = viewHolder;
            this.bean = bean;
            this.index = index;
        }

        /** Follows the voice of this slot. */
        abstract MediaPlayUtils.OnStateChangedListener stateListener();

        @Override
        public void onClick(View v) {
            // A slot tapped after its material is gone (for example after a delete shortened the
            // list) does nothing.
            if (bean.getUserSeduceMaterialViewList().size() <= index) {
                return;
            }
            RewardGrilListToolResponse.UserSeduceMaterialView material = bean.getUserSeduceMaterialViewList().get(index);
            switch (material.getType()) {
                case 1:
                    // A video opens in the dynamic video player, with the video bean passed as an
                    // extra.
                    Intent intent = new Intent(RewardGetGiftToolsActivity.this, PlayDynVideoActivity.class);
                    intent.putExtra("dyn_video_bean", material.getVideo());
                    startActivity(intent);
                    break;
                case 2:
                    // A picture is wrapped in a one-item list whose small and big URLs are the
                    // same address, then opened in the browse screen.
                    ArrayList<com.midenix.peanut.model.bean.ImageView> photos = new ArrayList<>();
                    com.midenix.peanut.model.bean.ImageView photo = new com.midenix.peanut.model.bean.ImageView();
                    photo.setSmallPhotoUrl(material.getImage());
                    photo.setBigPhotoUrl(material.getImage());
                    photos.add(photo);
                    ToolsUtil.startBrowseActivity(photos, "reward");
                    break;
                case 3:
                    // First tap on a voice: stopPlay, remember it, startPlay. Second tap on the
                    // same one: pausePlay and clear playingMaterial. A third tap no longer
                    // matches, so it goes through stopPlay and startPlay again.
                    if (playingMaterial == material) {
                        player.pausePlay();
                        playingMaterial = null;
                    } else {
                        player.stopPlay();
                        playingMaterial = material;
                        player.startPlay(material.getAudio(), stateListener());
                    }
                    break;
            }
        }
    }

    /**
     * The five Sc*ImageClickListener classes differ only in the fixed index (0 to 4) and in the
     * state listener they create for their own slot image.
     */
    final class Sc1ImageClickListener extends MaterialClickListener {
        Sc1ImageClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean, 0);
        }

        @Override
        MediaPlayUtils.OnStateChangedListener stateListener() {
            return new Sc1StateListener(this);
        }
    }

    /**
     * Index 1, the second slot; the state listener updates sc2Image.
     */
    final class Sc2ImageClickListener extends MaterialClickListener {
        Sc2ImageClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean, 1);
        }

        @Override
        MediaPlayUtils.OnStateChangedListener stateListener() {
            return new Sc2StateListener(this);
        }
    }

    /**
     * Index 2, the third slot; the state listener updates sc3Image.
     */
    final class Sc3ImageClickListener extends MaterialClickListener {
        Sc3ImageClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean, 2);
        }

        @Override
        MediaPlayUtils.OnStateChangedListener stateListener() {
            return new Sc3StateListener(this);
        }
    }

    /**
     * Index 3, the fourth slot; the state listener updates sc4Image.
     */
    final class Sc4ImageClickListener extends MaterialClickListener {
        Sc4ImageClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean, 3);
        }

        @Override
        MediaPlayUtils.OnStateChangedListener stateListener() {
            return new Sc4StateListener(this);
        }
    }

    /**
     * Index 4, the fifth slot; the state listener updates sc5Image.
     */
    final class Sc5ImageClickListener extends MaterialClickListener {
        Sc5ImageClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean, 4);
        }

        @Override
        MediaPlayUtils.OnStateChangedListener stateListener() {
            return new Sc5StateListener(this);
        }
    }

    /** A tap on a slot's delete icon asks to confirm; the confirm listener deletes the material. */
    abstract class DeleteClickListener implements View.OnClickListener {
        /**
         * The holder and bean are read later by the confirm listener; the bean is the one bound
         * when this listener was made.
         */
        final GiftToolViewHolder viewHolder;
        final RewardGrilListToolResponse.ContentBean bean;

        DeleteClickListener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            this.viewHolder = viewHolder;
            this.bean = bean;
        }

        abstract MyDialogListener confirmListener();

        @Override
        public void onClick(View v) {
            DialogUtils.showDialogFragment("确定删除这个素材吗？", "取消", "删除", confirmListener(), getSupportFragmentManager());
        }
    }

    /**
     * The five Delete*Listener classes differ only in which confirm listener, and hence which list
     * index (0 to 4), they use.
     */
    final class Delete1Listener extends DeleteClickListener {
        Delete1Listener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean);
        }

        @Override
        MyDialogListener confirmListener() {
            return new Delete1ConfirmListener(this);
        }
    }

    final class Delete2Listener extends DeleteClickListener {
        Delete2Listener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean);
        }

        @Override
        MyDialogListener confirmListener() {
            return new Delete2ConfirmListener(this);
        }
    }

    final class Delete3Listener extends DeleteClickListener {
        Delete3Listener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean);
        }

        @Override
        MyDialogListener confirmListener() {
            return new Delete3ConfirmListener(this);
        }
    }

    final class Delete4Listener extends DeleteClickListener {
        Delete4Listener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean);
        }

        @Override
        MyDialogListener confirmListener() {
            return new Delete4ConfirmListener(this);
        }
    }

    final class Delete5Listener extends DeleteClickListener {
        Delete5Listener(GiftToolViewHolder viewHolder, RewardGrilListToolResponse.ContentBean bean) {
            super(viewHolder, bean);
        }

        @Override
        MyDialogListener confirmListener() {
            return new Delete5ConfirmListener(this);
        }
    }

    /**
     * Maps player states to the first slot's image: playing shows a pause icon, and paused or idle
     * restores the voice icon; progress and error callbacks do nothing.
     */
    final class Sc1StateListener implements MediaPlayUtils.OnStateChangedListener {
        final Sc1ImageClickListener owner;

        Sc1StateListener(Sc1ImageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case PLAYING_STATE:
                    owner.viewHolder.sc1Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    owner.viewHolder.sc1Image.setImageResource(R.drawable.state_icon_audio);
                    break;
                case IDLE_STATE:
                    owner.viewHolder.sc1Image.setImageResource(R.drawable.state_icon_audio);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentMs, int totalMs, float percent) {
        }

        @Override
        public void onError(MediaPlayUtils.State state) {
        }
    }

    /**
     * Same mapping as Sc1StateListener, applied to the second slot's image.
     */
    final class Sc2StateListener implements MediaPlayUtils.OnStateChangedListener {
        final Sc2ImageClickListener owner;

        Sc2StateListener(Sc2ImageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case PLAYING_STATE:
                    owner.viewHolder.sc2Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    owner.viewHolder.sc2Image.setImageResource(R.drawable.state_icon_audio);
                    break;
                case IDLE_STATE:
                    owner.viewHolder.sc2Image.setImageResource(R.drawable.state_icon_audio);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentMs, int totalMs, float percent) {
        }

        @Override
        public void onError(MediaPlayUtils.State state) {
        }
    }

    /**
     * Same mapping, applied to the third slot's image.
     */
    final class Sc3StateListener implements MediaPlayUtils.OnStateChangedListener {
        final Sc3ImageClickListener owner;

        Sc3StateListener(Sc3ImageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case PLAYING_STATE:
                    owner.viewHolder.sc3Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    owner.viewHolder.sc3Image.setImageResource(R.drawable.state_icon_audio);
                    break;
                case IDLE_STATE:
                    owner.viewHolder.sc3Image.setImageResource(R.drawable.state_icon_audio);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentMs, int totalMs, float percent) {
        }

        @Override
        public void onError(MediaPlayUtils.State state) {
        }
    }

    /**
     * Same mapping, applied to the fourth slot's image.
     */
    final class Sc4StateListener implements MediaPlayUtils.OnStateChangedListener {
        final Sc4ImageClickListener owner;

        Sc4StateListener(Sc4ImageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case PLAYING_STATE:
                    owner.viewHolder.sc4Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    owner.viewHolder.sc4Image.setImageResource(R.drawable.state_icon_audio);
                    break;
                case IDLE_STATE:
                    owner.viewHolder.sc4Image.setImageResource(R.drawable.state_icon_audio);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentMs, int totalMs, float percent) {
        }

        @Override
        public void onError(MediaPlayUtils.State state) {
        }
    }

    /**
     * Same mapping, applied to the fifth slot's image.
     */
    final class Sc5StateListener implements MediaPlayUtils.OnStateChangedListener {
        final Sc5ImageClickListener owner;

        Sc5StateListener(Sc5ImageClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            switch (state) {
                case PLAYING_STATE:
                    owner.viewHolder.sc5Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    owner.viewHolder.sc5Image.setImageResource(R.drawable.state_icon_audio);
                    break;
                case IDLE_STATE:
                    owner.viewHolder.sc5Image.setImageResource(R.drawable.state_icon_audio);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentMs, int totalMs, float percent) {
        }

        @Override
        public void onError(MediaPlayUtils.State state) {
        }
    }

    final class Delete1ConfirmListener implements MyDialogListener {
        final Delete1Listener owner;

        Delete1ConfirmListener(Delete1Listener owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            // The size check covers a list that shrank after the dialog opened. The delete request
            // uses the material's contentId, the local list drops it at once without waiting for a
            // reply, and the whole adapter is redrawn; with three materials, deleting the first
            // moves the other two into slots 1 and 2.
            if (owner.bean.getUserSeduceMaterialViewList().size() > 0) {
                owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(0).getContentId());
                owner.bean.getUserSeduceMaterialViewList().remove(0);
                owner.viewHolder.activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    final class Delete2ConfirmListener implements MyDialogListener {
        final Delete2Listener owner;

        Delete2ConfirmListener(Delete2Listener owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            // Deletes index 1; with three materials, the one in the third slot moves up into the
            // second slot on the redraw.
            if (owner.bean.getUserSeduceMaterialViewList().size() > 1) {
                owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(1).getContentId());
                owner.bean.getUserSeduceMaterialViewList().remove(1);
                owner.viewHolder.activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    final class Delete3ConfirmListener implements MyDialogListener {
        final Delete3Listener owner;

        Delete3ConfirmListener(Delete3Listener owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            // Deletes index 2 only when at least three materials remain.
            if (owner.bean.getUserSeduceMaterialViewList().size() > 2) {
                owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(2).getContentId());
                owner.bean.getUserSeduceMaterialViewList().remove(2);
                owner.viewHolder.activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    final class Delete4ConfirmListener implements MyDialogListener {
        final Delete4Listener owner;

        Delete4ConfirmListener(Delete4Listener owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            // Deletes index 3 only when at least four materials remain.
            if (owner.bean.getUserSeduceMaterialViewList().size() > 3) {
                owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(3).getContentId());
                owner.bean.getUserSeduceMaterialViewList().remove(3);
                owner.viewHolder.activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    final class Delete5ConfirmListener implements MyDialogListener {
        final Delete5Listener owner;

        Delete5ConfirmListener(Delete5Listener owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            // Deletes index 4 only when all five slots are filled; afterwards the upload button
            // accepts a new material again.
            if (owner.bean.getUserSeduceMaterialViewList().size() > 4) {
                owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(4).getContentId());
                owner.bean.getUserSeduceMaterialViewList().remove(4);
                owner.viewHolder.activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }
}
