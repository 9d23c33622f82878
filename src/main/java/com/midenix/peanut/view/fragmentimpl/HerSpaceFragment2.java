/*
 * Shows another user's profile page. load() reads the viewed user ID from the fragment arguments
 * and asks a SpaceModel for the profile, and createLoadedView builds the whole screen from the
 * returned UserView before asking the model for the remaining sections. The model's replies come
 * back through the public refresh and on...Success/on...Fail methods, which fill gifts, medals,
 * notes, voice sign, barrage subtitles, praise or visitor lists, videos and extended info into the
 * binding created there. When viewer and viewed user share a sex, the chat input box, like,
 * dislike, gallery taps and the more menu are not wired. Two local broadcast receivers, registered
 * in onActivityCreated and removed in onDestroy, update the held UserView's status, and Activity
 * results record say-hi and like outcomes.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.ImpressionAdapter;
import com.midenix.peanut.adapter.InterestTagAdapter;
import com.midenix.peanut.adapter.PraiseAdapter;
import com.midenix.peanut.adapter.PraiseRecycleViewLinearAdapter;
import com.midenix.peanut.adapter.SpaceGiftGridViewAdapter;
import com.midenix.peanut.adapter.VistorAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.databinding.FHerspace2Binding;
import com.midenix.peanut.heartanim.HeartLayout;
import com.midenix.peanut.heartanim.ScreenUtil;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.LabelInfo;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.Subtitle;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.ExtendUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetUserAudioSignResponse;
import com.midenix.peanut.model.response.GetUserSubtitleResponse;
import com.midenix.peanut.model.response.GetUserVideoResponse;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.model.response.PraiseResponse;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.MedalUtils;
import com.midenix.peanut.util.MissInterceptUtil;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UserTypeExcludeUtil;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.activityimpl.GiftAvtivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.FlowLayout;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.TagFlowLayout;
import com.midenix.peanut.view.holder.BarrageHolder;
import com.midenix.peanut.view.widget.BarrageView;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;
import com.midenix.peanut.viewModel.SpaceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the view for both SpaceModel and HasMoreMoneyPresenter, which are both built with this
 * fragment, and as the listener for clicks, the more and report popups and keyboard show or hide
 * events.
 */
public class HerSpaceFragment2 extends BaseLoadingFragment implements
        View.OnClickListener, DialogUtils.MoreListener, DialogUtils.OnReportListener, IHasMoreMoneyView,
        SoftInputResizeFrameLayout.SoftinputReceiver.OnSoftStateListener {

    /**
     * Created in load() only when a user ID is present; every data request and user action
     * (praise, report, pull black, subtitles, messages, invites) goes through it.
     */
    SpaceModel spaceModel;
    /**
     * Assigned in createLoadedView; the model callbacks further down write into it and assume the
     * loaded view has already been built.
     */
    FHerspace2Binding binding;

    /**
     * Viewed user's ID, taken from the KEY_LOOKUSERID argument; a null value finishes the host
     * Activity instead of loading anything.
     */
    private String lookUserId;
    /**
     * From the key_from argument, default false; combined with a viewed user of sex 1 it decides
     * whether the chat button is shown.
     */
    private boolean fromKey;
    View topbar;
    private View topbarLeft;
    private ImageView topbarRight;
    /**
     * Mutated black drawable that starts fully transparent; mutate() keeps alpha changes on it
     * from affecting other users of the shared color drawable.
     */
    private Drawable topbarBackground;
    private TextView topbarNickname;
    StickyScrollView stickyScrollView;
    private View likeSheView;
    private ImageView likeSheIcon;
    private View dislikeSheView;
    private ImageView dislikeSheIcon;
    TextView photoNumText;
    /**
     * Becomes true once the top bar has reported a nonzero height and that height has been written
     * into its layout params.
     */
    protected boolean mFirstGlobalLayoutPerformed;

    //赠送礼物的adapter
    private SpaceGiftGridViewAdapter giftAdapter;
    /**
     * Assigned in both branches of createLoadedView, over the real photos or over one placeholder
     * image, so once the view exists later callbacks can use it without a null check.
     */
    GalleryPhotoAdapter galleryAdapter;
    private ImpressionAdapter impressionAdapter;
    private SoftInputResizeFrameLayout softInputLayout;
    /**
     * Inflated from a ViewStub only when the users differ in sex and stays null otherwise, which
     * is why the back and keyboard handlers check it for null.
     */
    ChatInputBox chatInputBox;
    //页码切换器
    PagerGallery pagerGallery;

    /**
     * Value of the from_tag argument; 1 hides the top bar and shows the dislike button, while any
     * other value keeps the top bar.
     */
    private int fromTag;
    /**
     * True when the logged-in user's sex equals the viewed user's; it stays false when no
     * logged-in UserView is available.
     */
    boolean sameSex;
    /**
     * Both popups are built lazily on first use and reused afterwards; they are shown again only
     * when not already showing.
     */
    private PopupWindow morePopup, reportPopup;
    //发消息按钮
    private Button chatButton;
    /**
     * Built in load() with this fragment as its IHasMoreMoneyView; payIntercepte is the view
     * method where a chat is opened.
     */
    private HasMoreMoneyPresenter moneyPresenter;
    /**
     * Written only by setSpaceNative and read by isSpaceNative; volatile so a write on one thread
     * is visible to reads on another.
     */
    private volatile boolean spaceNative;
    /**
     * Optional; notified only from onPraiseSuccess, with the server response and the current
     * UserView.
     */
    private SpaceOnLikeListener likeListener;

    /**
     * Lets the host react to a successful praise request, receiving the response together with the
     * viewed user.
     */
    public interface SpaceOnLikeListener {
        void onLikeClick(PraiseResponse response, UserView userView);
    }

    public void setOnLikeListener(SpaceOnLikeListener listener) {
        likeListener = listener;
    }


    public void setSpaceNative() {
        spaceNative = true;
    }

    public boolean isSpaceNative() {
        return spaceNative;
    }

    /**
     * Registers both receivers with the Activity's LocalBroadcastManager; onDestroy unregisters
     * the same two, so the calls must stay paired or the manager keeps holding the receivers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(praiseReceiver, praiseFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pairReceiver, createPairFilter);
    }

    /**
     * Package-visible flag, default false, passed unchanged to getUserInfo and to both
     * GalleryPhotoAdapter constructors.
     */
    boolean loadFlag;

    /**
     * Reads the three arguments and then requests the profile; getUserInfo receives screen width,
     * 415dp, screen width and screen height as sizes along with the user ID. refreshUserInfo or
     * onGetUserInfoServerError later hands the outcome to the base class.
     */
    @Override
    protected void load() {
        lookUserId = getArguments().getString("KEY_LOOKUSERID");
        fromTag = getArguments().getInt("from_tag");
        fromKey = getArguments().getBoolean("key_from", false);
        // getArguments() must be set; without KEY_LOOKUSERID nothing is requested and the host
        // Activity closes.
        if (lookUserId == null) {
            getActivity().finish();
        } else {
            spaceModel = new SpaceModel(this);
            moneyPresenter = new HasMoreMoneyPresenter(this);
            spaceModel.getUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415), UIUtils.getScreenWidth(),
                    UIUtils.getScreenHeight(), lookUserId, loadFlag);
        }
    }

    private ImageView idnoTag;
    UserView userView;

    /**
     * Builds the entire profile from the loaded UserView and returns the root layout. The order
     * matters: views are bound first, then listeners, then content, and only at the end does
     * loadCompleteUserInfo request the other sections, whose callbacks write into the binding and
     * gallery adapter assigned here.
     */
    @Override
    protected View createLoadedView(Object result) {
        userView = (UserView) result;
        // With no logged-in UserView, sameSex stays false and the full interactive page is built.
        if (MyApplication.getInstance().getUserView() != null && MyApplication.getInstance().getUserView().getSex() == userView.getSex()) {
            sameSex = true;
        }
        binding = (FHerspace2Binding) inflate(R.layout.f_herspace2);
        softInputLayout = binding.sizelayout;
        // Keyboard show and hide events arrive at onSoftDisplay and onSoftHide, and onSoftHide
        // uses them to hide the chat box.
        softInputLayout.setSoftStateChangeListener(this);
        View view = softInputLayout;

        topbar = view.findViewById(R.id.space_topbar);
        // Alpha 0 makes the bar transparent over the header at first; this same drawable object is
        // handed to the sticky scroll view below.
        topbarBackground = UIUtils.getResources().getDrawable(android.R.color.black).mutate();
        topbarBackground.setAlpha(0);
        topbar.setBackgroundDrawable(topbarBackground);
        topbarLeft = topbar.findViewById(R.id.space_topbar_left);
        topbarRight = (ImageView) topbar.findViewById(R.id.space_topbar_right);
        topbarNickname = (TextView) topbar.findViewById(R.id.space_topbar_nickname);
        topbarNickname.setText("");

        pagerGallery = (PagerGallery) view.findViewById(R.id.item_space2_top_viewpager1);
        photoNumText = (TextView) view.findViewById(R.id.item_space2_photonum);
        likeSheView = view.findViewById(R.id.like_she);
        likeSheIcon = (ImageView) view.findViewById(R.id.like_she_icon);
        dislikeSheView = view.findViewById(R.id.dislike_she);
        dislikeSheIcon = (ImageView) view.findViewById(R.id.dislike_she_icon);


        topbarRight.setImageResource(R.drawable.selector_space_more);
        topbarRight.setBackgroundResource(R.drawable.transparent);

        chatButton = (Button) view.findViewById(R.id.her_space_chat_btn);
        stickyScrollView = (StickyScrollView) view.findViewById(R.id.space_scrollview);
        stickyScrollView.init(null, topbarBackground);

        // For same-sex viewing the sticky behavior is switched off and the photo counter gets a
        // 16dp right and bottom margin.
        if (sameSex) {
            stickyScrollView.setStickyEnable(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoNumText.getLayoutParams();
            params.setMargins(0, 0, UIUtils.dip2px(16), UIUtils.dip2px(16));
            photoNumText.setLayoutParams(params);
        }
        // The chat input stub is inflated only here; every chatInputBox use without a null check
        // below sits inside a block that runs only when sameSex is false.
        if (!sameSex) {
            chatInputBox = (ChatInputBox) (((ViewStub) view.findViewById(R.id.stub)).inflate());
        }
        idnoTag = (ImageView) view.findViewById(R.id.idno_tag);
        final ViewGroup group = (ViewGroup) view.findViewById(R.id.item_space_top);
        // The attach callback stores the barrage view and its close view in fields;
        // onGetusersubtitleSuccess and setSubtitleVisibility depend on these being set by the time
        // subtitles arrive.
        BarrageHolder.attatch(group, new BarrageHolder.AttachListener() {
            @Override
            public void onAttach(Object holderView) {
                barrageView = (BarrageView) holderView;
                subtitleView = group.findViewById(BarrageHolder.CLOSE_ID);
            }
        });


        // For value 1 there is no top bar and no sticky padding, and the dislike button is made
        // visible; otherwise the top bar shows without its more button and its measured height
        // drives the sticky padding.
        if (fromTag == 1) {
            topbar.setVisibility(View.GONE);
            topbarLeft.setVisibility(View.GONE);
            dislikeSheView.setVisibility(View.VISIBLE);
            stickyScrollView.setPaddingSticky(0);
        } else {
            topbar.setVisibility(View.VISIBLE);
            topbarRight.setVisibility(View.GONE);
            // Runs on every layout pass. The first nonzero top bar height is written into its
            // layout params once, so later passes keep that fixed height, and every pass hands the
            // current height to setPaddingSticky. Example: a height of 0 before the first measure
            // is skipped, then a height of 48 pixels is pinned.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int temHeight = topbar.getHeight();

                    if (!mFirstGlobalLayoutPerformed) {
                        if (temHeight != 0) {
                            android.view.ViewGroup.LayoutParams params = topbar.getLayoutParams();
                            params.height = temHeight;
                            topbar.setLayoutParams(params);
                            mFirstGlobalLayoutPerformed = true;
                        }
                    }
                    stickyScrollView.setPaddingSticky(temHeight);
                }
            });
        }

        // Only records the raw touch-down position into the static pointX and pointY, which
        // sendHeartAnimation uses as the hearts' origin; returning false lets the touch continue
        // to normal click handling.
        heartLayout = (HeartLayout) view.findViewById(R.id.heart_layout);
        heartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getRawX();
                        pointY = event.getRawY();
                        break;
                }
                return false;
            }
        });

        topbarLeft.setOnClickListener(this);

        binding.llNotes.setOnClickListener(this);
        // Hidden tap counter. The first tap schedules a reset of the counter and flag after 1000
        // ms, and the fifth tap inside that window (count above 4) shows a toast with the user ID
        // and its classification, then resets at once. Four taps followed by a pause show nothing.
        // Long.parseLong throws when the user ID is not numeric.
        binding.llAboutme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCount == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            idRevealed = false;
                            clickCount = 0;
                        }
                    }, 1000);
                }
                clickCount++;
                if (clickCount > 4) {
                    idRevealed = true;
                }
                if (idRevealed) {
                    UIUtils.showLongToast("你要的id ↑ ：" + userView.getUserId() +
                            "，此id的type:" + UserTypeExcludeUtil.getGirlClassify(Long.parseLong(userView.getUserId())));
                    clickCount = 0;
                    idRevealed = false;
                }
            }
        });

        // All wiring in this block exists only for different-sex viewing; for same-sex viewing the
        // more button, like, dislike, impression refresh and gallery taps are not given listeners
        // here.
        if (!sameSex) {
            topbarRight.setOnClickListener(this);
            likeSheView.setOnClickListener(this);
            dislikeSheView.setOnClickListener(this);
            binding.impressionChange.setOnClickListener(this);
            pagerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Null items are ignored; checkPostion maps the gallery position to the photo
                    // list index that the browser screen opens at.
                    Object selectObj = pagerGallery.getItemAtPosition(position);
                    if (selectObj != null) {
                        int realPosition = galleryAdapter.checkPostion(position);
                        com.midenix.peanut.model.bean.ImageView image = (com.midenix.peanut.model.bean.ImageView) selectObj;
                        // Images with an empty small URL or a res: URL are treated as placeholders
                        // and never open the browser; this covers the placeholder built when the
                        // user has no photos.
                        if (!StringUtil.isEmpty(image.getSmallPhotoUrl())
                                && !image.getSmallPhotoUrl().startsWith("res:")) {

                            // The cast requires getPhotoList to return an ArrayList; any other
                            // List implementation would throw ClassCastException here.
                            ArrayList<com.midenix.peanut.model.bean.ImageView> images =
                                    (ArrayList<com.midenix.peanut.model.bean.ImageView>) userView.getPhotoList();
                            Intent intent = IntentUtils.getBrowserIntent(images, "from_dynamic",
                                    userView.getUserId(), realPosition);
                            startActivityForResult(intent, 4225);
                        }
                    }
                }
            });


            pagerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Shows a one-based counter, for example position 0 of 4 items gives 1/4;
                    // nothing is written while the adapter is empty.
                    if (galleryAdapter.getCount() > 0) {
                        photoNumText.setText("" + (position + 1) + "/" + galleryAdapter.getCount());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Hides the add-view button and the sound switch; of the callbacks below, only sendMsg
            // and clickInputBtn do any work.
            chatInputBox.hidenAddViewBtn();
            chatInputBox.hidenSoundSwitch(true);
            chatInputBox.setListener(new ChatInputBox.ChatInputBoxListener() {
                @Override
                public void sendMsg(String content) {
                    LogUtil.e(TAG, "sendMsg--" + content);
                    // Empty input is ignored. After sending, the keyboard closes, an open select
                    // area is closed with ADJUST_RESIZE restored, and the whole box is hidden.
                    if (!StringUtil.isEmpty(content)) {
                        spaceModel.sendMsg(content, userView.getUserId(), userView.getUserIcon(),
                                userView.getNickName());
                        chatInputBox.closeKeyBoard();
                        if (chatInputBox.selectAreaIsShow()) {
                            chatInputBox.showSelectArea(false);
                            chatInputBox.closeAllSelectInput();
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                        chatInputBox.setVisibility(View.GONE);
                    }
                }

                @Override
                public void clickInputBtn(int type) {
                    // Toggles between keyboard and select area. Switching to the keyboard delays
                    // hiding the select area and restoring ADJUST_RESIZE by 500 ms; switching to
                    // the select area uses ADJUST_PAN, so the window pans instead of resizing.
                    if (chatInputBox.selectAreaIsShow()) {
                        chatInputBox.openKeyBoard();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInputBox.showSelectArea(false);
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }, 500);
                    } else {
                        chatInputBox.showSelectArea(true);
                        chatInputBox.closeKeyBoard();
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                }

                @Override
                public void clickGift() {

                }

                @Override
                public void startCardMsg() {
                }

                @Override
                public boolean onClickVoice() {
                    return false;
                }

                @Override
                public boolean onClickExpression() {
                    return false;
                }

                @Override
                public void onTouchEditText() {
                }

                @Override
                public void onClickEditText() {

                }

                @Override
                public void onRecordVoice(long duration, String localPath) {
                }

                @Override
                public void startCamera() {
                }

                @Override
                public void starAlbum() {
                }

                @Override
                public void startVideoCall() {

                }
            });
        }

        // The chat button shows only for a viewed user of sex 1 opened with key_from true; it is
        // then hidden again for same-sex viewing or when the logged-in user's isPayUser is 1.
        if (userView != null && userView.getSex() == 1 && fromKey) {
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setOnClickListener(this);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        if (sameSex) {
            chatButton.setVisibility(View.GONE);
        }
        User user = MyApplication.getInstance().getUser_2();
        if (user != null) {
            if (user.getIsPayUser() == 1) {
                chatButton.setVisibility(View.GONE);
            }
        }
        chatButton.setOnClickListener(this);
        // Nickname and age are joined with a spaced comma between them.
        binding.tvNickname.setText(userView.getNickName() + " , " + userView.getAge());
        if (userView != null) {
            if (binding != null) {
                if (binding.vVip != null) {
                    // The VIP badge shows for any nonzero VIP level.
                    binding.vVip.setVisibility(userView.getVipLevel() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        }

        // For different-sex viewing the like button starts disabled with the liked icon when the
        // user is already collected (nonzero isCollect) or has a positive loveStatus; the local
        // collected here is a separate variable from the field of the same name.
        if(!sameSex){
            userView.getIsScore();
            userView.getIsSayHi();
            boolean collected = userView.getIsCollect() != 0;
            if(collected){
                likeSheView.setClickable(false);
                likeSheIcon.setImageResource(R.drawable.ic_voted_liked);
            }

            if(userView.getLoveStatus() > 0){
                likeSheView.setClickable(false);
                likeSheIcon.setImageResource(R.drawable.ic_voted_liked);
            }

        }




        // Sex 0 gets the blue icon; any other value gets the red one.
        if (userView.getSex() == 0) {
            binding.vSex.setImageResource(R.drawable.blue_boy);
        } else {
            binding.vSex.setImageResource(R.drawable.red_girl);
        }

        // An empty relative time hides the label but keeps its space, because INVISIBLE is used
        // rather than GONE.
        String time = TimeUtil.activeTime(userView.getActiveTime());
        if (StringUtils.isEmpty(time)) {
            binding.timeBeforActive.setVisibility(View.INVISIBLE);
        } else {
            binding.timeBeforActive.setText(time);
        }

        //设置礼物墙
        List<UserReceiveGiftView> userReceiveGiftView = new ArrayList<>();
        // Slot 0 of the gift wall holds a send-gift item with a local resource image;
        // refreshUserReceiveGiftView rebuilds the list with the same first slot.
        UserReceiveGiftView sendGiftIcon = new UserReceiveGiftView();
        sendGiftIcon.setGiftImg("res:///2130837836");
        sendGiftIcon.setIsSendGiftIcon(true);
        userReceiveGiftView.add(sendGiftIcon);
        giftAdapter = new SpaceGiftGridViewAdapter(userReceiveGiftView);
        binding.spaceGiftRecycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the send-gift slot and opens the gift screen; any received gift
                // opens the second-level space screen. Both use request code 4377, which
                // onActivityResult answers by reloading the gifts.
                if (position == 0) {
                    startGiftActivity();
                } else {
                    Intent intent = new Intent(getActivity(), SpaceLevel2Activity.class);
                    intent.putExtra("KEY_USERID", userView.getUserId());
                    intent.putExtra("KEY_IS_USERSELF", false);
                    intent.putExtra("KEY_FLAG", 8208);
                    HerSpaceFragment2.this.startActivityForResult(intent, 4377);
                }
            }
        });
        binding.spaceGiftRecycleview.setAdapter(giftAdapter);

        //设置相册
        if (CollectionUtils.hasData(userView.getPhotoList())) {
            galleryAdapter = new GalleryPhotoAdapter(loadFlag, pagerGallery, userView.getPhotoList(), this);
            galleryAdapter.setIsSameSex(sameSex);
            galleryAdapter.setIsPraise(userView.getLoveStatus() != 0);
            if (userView.getSex() == 1) {
                galleryAdapter.addMissTail();
            }
            galleryAdapter.setNull(false);
            pagerGallery.setAdapter(galleryAdapter);
            if (userView.getPhotoList().size() > 1) {
                TranslateAnimation animation = new TranslateAnimation(0, -UIUtils.dip2px(15), 0, 0);
                animation.setDuration(350);
                animation.setRepeatCount(1);
                animation.setStartTime(3000);
                animation.setRepeatMode(Animation.REVERSE);
            }
            // Plain count until the first selection event replaces it with the position/total
            // form.
            photoNumText.setText(pagerGallery.getCount() + "");
        } else {
            ArrayList<com.midenix.peanut.model.bean.ImageView> imageList =
                    new ArrayList<com.midenix.peanut.model.bean.ImageView>();
            com.midenix.peanut.model.bean.ImageView imageView = new com.midenix.peanut.model.bean.ImageView();
            imageView.setSmallPhotoUrl("res:///2130838579");
            imageList.add(imageView);
            galleryAdapter = new GalleryPhotoAdapter(loadFlag, null, imageList, this);
            galleryAdapter.setNull(true);
            pagerGallery.setAdapter(galleryAdapter);
        }

        //印象
        refreshImpressions();

        //签名
        binding.itemSign.setText(UIUtils.getString(R.string.herspace_sign, StringUtils.isEmpty(userView.getSign()) ? "" : userView.getSign()));
        // The purpose row is removed when empty; the sign row above always shows, formatting a
        // missing sign as an empty string.
        if (StringUtils.isEmpty(userView.getPurpose())) {
            binding.itemPerpose.setVisibility(View.GONE);
        } else {
            binding.itemPerpose.setText(UIUtils.getString(R.string.herspace_perpose, userView.getPurpose()));
        }
        // Location text is set only when province or city is nonempty, with a null side replaced
        // by empty, so province A and a null city give A followed by a comma. The row stays
        // visible whenever an area object exists.
        if (userView.getArea() != null) {
            String province = userView.getArea().getProvinceName();
            String city = userView.getArea().getCityName();
            if (!StringUtil.isEmpty(province) || !StringUtil.isEmpty(city)) {
                if (province == null) {
                    province = "";
                }
                if (city == null) {
                    city = "";
                }
                binding.itemLocation.setText(UIUtils.getString(R.string.herspace_location, province + "," + city));
            }
            binding.itemLocation.setVisibility(View.VISIBLE);
        } else {
            binding.itemLocation.setVisibility(View.GONE);
        }

        // The badge shows only for weixinStatus 1.
        if (userView != null && userView.getWeixinStatus() == 1) {
            binding.vWeixin.setVisibility(View.VISIBLE);
        } else {
            binding.vWeixin.setVisibility(View.GONE);
        }

        // Requested last, after binding and galleryAdapter exist, because the success callbacks
        // write into the binding and the video callback adds to the gallery adapter.
        spaceModel.loadCompleteUserInfo(lookUserId);
        mediaPlayUtils = new MediaPlayUtils();


        if (userView.getSex() == 0) {
            MissInterceptUtil.interceptInMan(getFragmentManager());
        }
        return softInputLayout;
    }

    /**
     * Raw screen coordinates of the last touch-down on heartLayout; static, so every instance of
     * this fragment shares them.
     */
    public static float pointX;
    public static float pointY;

    public HeartLayout heartLayout;

    /**
     * Posts three batches 300 ms apart, at 0, 300 and 600 ms, each adding three hearts, nine in
     * all. The Y passed is measured from the screen bottom: a touch at raw Y 500 on a 1920-pixel
     * screen gives 1420. Each heart picks a random index from 0 to 27 across the 28 colors.
     */
    private void sendHeartAnimation() {
        final float heartY = ScreenUtil.getScreenHeightInPx(getActivity()) - pointY;
        for (int i = 0; i < 3; i++) {
            heartLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(heartColors[new Random().nextInt(28)], pointX, heartY);
                    heartLayout.addHeart(heartColors[new Random().nextInt(28)], pointX, heartY);
                    heartLayout.addHeart(heartColors[new Random().nextInt(28)], pointX, heartY);
                }
            }, i * 300);
        }
    }

    /**
     * Exactly 28 entries, matching the nextInt(28) bound in sendHeartAnimation; changing the count
     * requires changing that bound as well.
     */
    private int[] heartColors = {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7,
            R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15,
            R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20, R.drawable.colorheart_21, R.drawable.colorheart_22,
            R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};

    /**
     * The first call creates the adapter with data from UserParamProvider.obtain() and attaches
     * the click handler; later calls only load fresh data and notify. Tapping an item sends it as
     * a barrage subtitle, and subtitleSending blocks another send until onPutsubtitleSuccess or
     * onPutsubtitleFail clears it.
     */
    private void refreshImpressions() {
        if (impressionAdapter == null) {
            impressionAdapter = new ImpressionAdapter();
            impressionAdapter.setData(UserParamProvider.obtain());
            binding.spaceImpressionGrid.setAdapter(impressionAdapter);
            binding.spaceImpressionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //发送弹幕
                    if (subtitleSending) {
                        UIUtils.showToast("别发射太快了,快没子弹啦");
                        return;
                    }
                    subtitleSending = true;
                    // The tapped item must be a Subtitle; only its name is sent, and the progress
                    // dialog stays up until one of the result callbacks closes it.
                    Subtitle subtitle = (Subtitle) parent.getItemAtPosition(position);
                    DialogUtils.showProgressFragment(null, HerSpaceFragment2.this.getFragmentManager());
                    spaceModel.putSubtitle(lookUserId, subtitle.getName());
                }
            });
        } else {
            impressionAdapter.setData(UserParamProvider.obtain());
            impressionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only request 4377, used by both gift entry points, reloads the received gifts, and only for
     * different-sex viewing; resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4377:
                // 更新收礼列表
                if (!sameSex) {
                    spaceModel.getUserReceiveGiftList(lookUserId);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches by view ID; the notes row, top-bar buttons, like, dislike, impression change and
     * chat button are registered with this listener in createLoadedView.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the pay H5 page with type 2 and the viewed user ID instead of opening a chat
            // directly.
            case R.id.her_space_chat_btn:
                IntentUtils.startPayH5Activity(getActivity(),
                        2, null, lookUserId);
                break;
            case R.id.item_space2_note:
            case R.id.ll_notes:
                // Both note IDs open the second-level space screen with flag 8194, the nickname
                // and the parcelled UserView.
                intent = new Intent(getActivity(), SpaceLevel2Activity.class);
                intent.putExtra("KEY_USERNICKNAME", userView.getNickName());
                intent.putExtra("KEY_USERID", userView.getUserId());
                intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
                intent.putExtra("KEY_IS_USERSELF", false);
                intent.putExtra("KEY_FLAG", 8194);
                startActivityForResult(intent, 4230);
                break;
            case R.id.items_space2_gift_sub_her:
            case R.id.space_gift_recycleview:
                startGiftActivity();
                break;
            case R.id.item_space2_qa:
                intent = new Intent(getActivity(), SpaceLevel2Activity.class);
                intent.putExtra("KEY_USERID", userView.getUserId());
                intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
                intent.putExtra("KEY_IS_USERSELF", false);
                intent.putExtra("KEY_FLAG", 8196);
                startActivityForResult(intent, 4230);
                break;
            case R.id.item_space2_praise:
                intent = new Intent(getActivity(), SpaceLevel2Activity.class);
                intent.putExtra("KEY_USERID", userView.getUserId());
                intent.putExtra("KEY_IS_USERSELF", false);
                intent.putExtra("KEY_FLAG", 8197);
                startActivityForResult(intent, 4228);
                break;
            // Opens the browser on a one-item list whose big photo URL is the user's avatar.
            case R.id.space_header_icon: {
                ArrayList<com.midenix.peanut.model.bean.ImageView> headerImages =
                        new ArrayList<com.midenix.peanut.model.bean.ImageView>();
                com.midenix.peanut.model.bean.ImageView headerImage = new com.midenix.peanut.model.bean.ImageView();
                headerImage.setBigPhotoUrl(userView.getUserIcon());
                headerImages.add(headerImage);
                ToolsUtil.startBrowseActivity(headerImages, "space");
                break;
            }
            // Invites the user to upload photos at most once per pair of viewed and logged-in
            // user, remembered in shared preferences under KEY_USER_INVITE followed by both IDs.
            // The sex argument is 1 only for a sex-1 user with no photos, otherwise 0. The flag is
            // saved only after the model gets the request, so an intercepted attempt can be made
            // again.
            case R.id.photo_button:
                if (!sameSex) {
                    try {
                        User user = MyApplication.getInstance().getUser_2();

                        String invitorId = "";
                        if (user != null) {
                            invitorId = user.getUserId();
                        }
                        int sex = 0;
                        if (userView.getSex() == 1 && CollectionUtils.isEmpty(userView.getPhotoList())) {
                            sex = 1;
                        }
                        String inviteKey = "KEY_USER_INVITE" + lookUserId + invitorId;
                        boolean invited = SharePreferenceUtil.getBoolean(inviteKey, false);
                        if (!invited) {
                            if (!MissInterceptUtil.interceptInvitMan(getFragmentManager())) {
                                if (spaceModel != null) {
                                    spaceModel.inviteTaUploadPic(lookUserId, sex);
                                    SharePreferenceUtil.saveBoolean(inviteKey, true);
                                }
                            }
                        } else {
                            UIUtils.showToastSafe("您已经邀请过了~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Dislike sends praise value 0 and changes nothing in the local UI.
            case R.id.dislike_she:
                spaceModel.newPraise(Long.valueOf(userView.getUserId()), 0);
                break;
            case R.id.like_she:
                // Unless intercepted, the button is disabled and shows the liked icon before the
                // request returns; onPraiseFail undoes both. Hearts start from the last recorded
                // touch point.
                if (!MissInterceptUtil.interceptOnPraise(getFragmentManager())) {
                    likeSheView.setClickable(false);
                    likeSheIcon.setImageResource(R.drawable.ic_voted_liked);
                    spaceModel.newPraise(Long.valueOf(userView.getUserId()), 1);
                    sendHeartAnimation();
                }
                break;
            // The popup is placed 20dp from the right edge and 70dp from the top.
            case R.id.space_topbar_right:
                if (morePopup == null) {
                    morePopup = DialogUtils.getPopubMore(this);
                    morePopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
                            UIUtils.dip2px(20), UIUtils.dip2px(70));
                } else {
                    if (!morePopup.isShowing()) {
                        morePopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
                                UIUtils.dip2px(20), UIUtils.dip2px(70));
                    }
                }
                break;
            case R.id.impression_change:
                refreshImpressions();
                break;
            // Hides the keyboard first when a chat box exists, then hands back handling to the
            // Activity.
            case R.id.space_topbar_left:
                if (chatInputBox != null) {
                    InputMethodUtil.hide(getActivity(), chatInputBox);
                }
                getActivity().onBackPressed();
                break;
        }

    }

    /**
     * Opens the gift screen for the viewed user with request code 4377, so returning from it
     * reloads the gift wall through onActivityResult.
     */
    final void startGiftActivity() {
        Intent intent = new Intent(getActivity(), GiftAvtivity.class);
        intent.putExtra("KEY_LOOKUSERID", userView.getUserId());
        intent.putExtra("KEY_LOOKUSER_NICKNAME", userView.getNickName());
        intent.putExtra("KEY_LOOKUSERICON", userView.getUserIcon());
        intent.putExtra("KEY_IS_USERSELF", false);
        intent.putExtra("KEY_FLAG", 8208);
        startActivityForResult(intent, 4377);
    }


    /**
     * A visible chat box consumes back: the keyboard closes, the box hides and true is returned;
     * otherwise the base class decides.
     */
    @Override
    public boolean onBackPress() {
        if (chatInputBox != null && chatInputBox.isShown()) {
            chatInputBox.closeKeyBoard();
            chatInputBox.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPress();
    }

    /**
     * Hands the loaded user to the base class through onLoadFinish; createLoadedView casts its
     * result to UserView, so only a UserView or null fits here.
     */
    public void refreshUserInfo(UserView userView) {
        onLoadFinish(userView);
    }

    /**
     * Passes null to onLoadFinish to report the failed load.
     */
    public void onGetUserInfoServerError() {
        LogUtil.e(TAG, "onGetUserInfoServerError");
        onLoadFinish(null);
    }

    public void onUpdateUserSignFail() {
        UIUtils.showToastSafe("签名修改失败");
    }

    public void onUpdateUserSignSuccess() {
        UIUtils.showToastSafe("签名修改成功");
    }

    public void onSayHiFail() {

    }

    /**
     * Together with collected, this picks the Activity result: 4376 once both say-hi and like have
     * succeeded in either order, 4374 for say-hi alone and 4375 for like alone.
     */
    boolean sayHiSent = false;

    /**
     * Checks collected before marking say-hi as sent, mirroring onCollectSuccess.
     */
    public void onSayHiSuccess() {
        if (collected) {
            getActivity().setResult(4376);
        } else {
            getActivity().setResult(4374);
        }
        sayHiSent = true;
        UIUtils.showToastSafe("打招呼成功");
    }

    /**
     * Closes the progress dialog that DialogUtils is showing before the toast.
     */
    public void onSendMsgSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("邀请成功");
    }

    public void onSendMsgFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("邀请失败");
    }

    boolean collected = false;

    /**
     * Skips everything, including setting collected, while detached from its Activity.
     */
    public void onCollectSuccess() {
        if (getActivity() != null) {
            if (sayHiSent) {
                getActivity().setResult(4376);
            } else {
                getActivity().setResult(4375);
            }
            UIUtils.showToastSafe("喜欢成功");
            collected = true;
        }
    }

    public void onCollectFail() {
        UIUtils.showToastSafe("喜欢失败");
    }

    @Override
    public void onSoftDisplay() {
        LogUtil.e(TAG, "onSoftDisplay");
    }

    /**
     * When the keyboard hides, the chat box goes too, unless the select area is open, since
     * clickInputBtn closes the keyboard on purpose to show that area.
     */
    @Override
    public void onSoftHide() {
        LogUtil.e(TAG, "onSoftHide");
        if (chatInputBox != null && !chatInputBox.selectAreaIsShow()) {
            chatInputBox.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the chosen reason from the report popup; the progress dialog stays until
     * onReportSuccess or onReportFail closes it.
     */
    @Override
    public void onReport(int reason) {
        DialogUtils.showProgressFragment(null, getFragmentManager());
        spaceModel.report(reason, userView.getUserId(), userView.getNickName());
    }

    public void onReportFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报失败");
    }

    public void onReportSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报成功");
    }

    public void onPullblackFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("拉黑失败");
    }

    public void onPullblackSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("已拉黑");
    }

    /**
     * Field initializers run at construction, so both filters and receivers exist before
     * onActivityCreated registers them.
     */
    IntentFilter praiseFilter = new IntentFilter("com.midenix.peanut.PRAISE");
    /**
     * Copies the broadcast's tag extra, 0 when absent, into the held UserView's status; nothing on
     * screen is redrawn.
     */
    private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getIntExtra("tag", 0);
            if (HerSpaceFragment2.this.userView != null) {
                HerSpaceFragment2.this.userView.setUserview(value);
            }
        }
    };

    IntentFilter createPairFilter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");
    /**
     * Only a tag of 1 acts, setting the held UserView's status to 3.
     */
    private BroadcastReceiver pairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getIntExtra("tag", 0);
            if (value == 1 && HerSpaceFragment2.this.userView != null) {
                HerSpaceFragment2.this.userView.setUserview(3);
            }
        }
    };

    /**
     * A null or empty list leaves the wall as it is. Otherwise the wall becomes the send-gift slot
     * plus at most the first three gifts: five gifts give four items, one gift gives two.
     */
    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> userReceiveGiftViewList, int totalCount) {
        if (userReceiveGiftViewList != null && userReceiveGiftViewList.size() != 0) {
            LogUtil.e(TAG, "获取对方礼物userReceiveGiftViewList》》》》" + userReceiveGiftViewList + " isSame ::: " + sameSex);
            if (userReceiveGiftViewList != null && giftAdapter != null) {
                if (giftAdapter.getDataCount() > 0) {
                    giftAdapter.clear();
                }
                List<UserReceiveGiftView> newViews = new ArrayList<UserReceiveGiftView>();
                UserReceiveGiftView sendGiftIcon = new UserReceiveGiftView();
                sendGiftIcon.setGiftImg("res:///2130837836");
                sendGiftIcon.setIsSendGiftIcon(true);
                newViews.add(sendGiftIcon);
                newViews.addAll(userReceiveGiftViewList.subList(0, Math.min(userReceiveGiftViewList.size(), 3)));
                giftAdapter.setDatas(newViews);
                giftAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onGetUserReceiveGiftViewFail() {
        LogUtil.e(TAG, "获取对方礼物异常");
    }

    /**
     * Shows the medal row only when MedalUtils.caculate1 yields items, laid out horizontally;
     * tapping any item is forwarded as a click on the row itself.
     */
    public void refreshGetMedalList(GetMedalListResponse medalListResponse) {
        List<MedalView> caculate1 = MedalUtils.caculate1(medalListResponse);
        if (CollectionUtils.hasData(caculate1)) {
            binding.llMedal.setVisibility(View.VISIBLE);
            binding.llMedal.setOnClickListener(this);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(UIUtils.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.spacePraiseRecycleview.setLayoutManager(layoutManager);
            PraiseRecycleViewLinearAdapter adapter = new PraiseRecycleViewLinearAdapter(caculate1);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    binding.llMedal.performClick();
                }
            });
            binding.spacePraiseRecycleview.setAdapter(adapter);
        }
    }

    /**
     * Asks for confirmation first; only on confirm is the dialog dismissed, a progress dialog
     * shown and the request sent, and onPullblackSuccess or onPullblackFail closes the progress.
     */
    @Override
    public void pullBlack() {
        DialogUtils.showDialogFragment("确定要拉黑Ta吗？", new MyDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(DialogFragment dialog) {
                dialog.dismiss();
                DialogUtils.showProgressFragment(null, HerSpaceFragment2.this.getFragmentManager());
                spaceModel.pullBlack(lookUserId);
            }
        }, getFragmentManager());
    }

    /**
     * The report popup is centered in the window, using the top bar only as its anchor view, and
     * is created on first use.
     */
    @Override
    public void clickReport() {
        if (reportPopup == null) {
            reportPopup = DialogUtils.getPopubReport(this);
            reportPopup.showAtLocation(topbar, Gravity.CENTER, 0, 0);
        } else {
            if (!reportPopup.isShowing()) {
                reportPopup.showAtLocation(topbar, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Together with onPause, tells the gallery adapter when the fragment starts and pauses; the
     * adapter is still null before the view is first built.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (galleryAdapter != null) {
            galleryAdapter.onActivityOnRestart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (galleryAdapter != null) {
            galleryAdapter.onActivityOnPause();
        }
    }

    /**
     * Types 1 and 2 both open the chat; any other type shows a server-error toast.
     */
    @Override
    public void payIntercepte(int type) {
        switch (type) {
            case 1://聊天
                startChat();
                break;
            case 2://聊天
                startChat();
                break;
            default:
                UIUtils.showToastSafe("服务器错误～～");
                break;
        }
    }

    /**
     * Builds an inbox entry from the viewed user's ID, icon and nickname and opens the chat with 0
     * as the last argument; does nothing before a user is loaded.
     */
    private void startChat() {
        if (userView != null) {
            MessageInboxBean inboxBean = new MessageInboxBean();
            inboxBean.setReceiveId(userView.getUserId());
            inboxBean.setReceiveIcon(userView.getUserIcon());
            inboxBean.setNickName(userView.getNickName());
            IntentUtils.toChat(getActivity(), inboxBean, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(praiseReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairReceiver);

    }


    /**
     * Close view found by BarrageHolder.CLOSE_ID inside the header group; its visibility follows
     * whether any subtitles exist.
     */
    View subtitleView;

    /**
     * Debug reveal flag and tap count for the about-me row, cleared after 1 s or right after a
     * reveal.
     */
    boolean idRevealed = false;

    int clickCount = 0;


    /**
     * Set when a subtitle send starts and cleared by both result callbacks, so overlapping sends
     * are refused.
     */
    private volatile boolean subtitleSending;
    BarrageView barrageView;

    /**
     * Clears the guard, reloads subtitles for the barrage and reloads the impression choices.
     */
    public void onPutsubtitleSuccess() {
        subtitleSending = false;
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("弹幕发射成功");
        spaceModel.getUserSubtitle(lookUserId);
        refreshImpressions();

    }

    public void onPutsubtitleFail() {
        subtitleSending = false;
        UIUtils.showToast("发送失败");
        DialogUtils.closeProgressFragment();
    }

    public void onExtendUserInfoFail() {

    }

    InterestTagAdapter interestAdapter = null;

    /**
     * Fills the match section from the extended info: fate point as a percentage, constellations,
     * the user's own interests, shared-interest tags and the popularity line.
     */
    public void onExtendUserInfoSuccess(final ExtendUserInfoResponse response) {
        binding.llYuanfen.setVisibility(View.VISIBLE);
        binding.yuanfenValue.setText(response.getFatePoint() + "%");
        binding.collastate.setText(response.getConstellations());
        final List<Interest> userInterests = response.getUserInterestList();
        if (CollectionUtils.hasData(userInterests)) {
            //显示兴趣爱好
            binding.llHobbit.setVisibility(View.VISIBLE);
            // With more than 10 interests, a copy of the first 9 plus an empty-named type-99 tag
            // is shown, 10 tags in all, and any tag tap toggles between that and the full list.
            // For example 15 interests show 10 tags, then 15, then 10 again. Ten or fewer are
            // shown whole with no toggle.
            if (userInterests.size() > 10) {
                // copy so the extra tag is not inserted into the full list
                final List<Interest> top9Interests = new ArrayList<Interest>(userInterests.subList(0, 9));
                Interest interest = new Interest();
                interest.setName("");
                interest.setType(99);
                top9Interests.add(interest);
                interestAdapter = new InterestTagAdapter(UIUtils.getContext(), null, top9Interests);
                binding.interest.setAdapter(interestAdapter);
                binding.interest.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    // Toggle state belongs to this listener and starts collapsed.
                    boolean expanded = false;

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (!expanded) {
                            interestAdapter.setTagDatas(userInterests);
                            interestAdapter.notifyDataChanged();
                        } else {
                            interestAdapter.setTagDatas(top9Interests);
                            interestAdapter.notifyDataChanged();
                        }
                        expanded = !expanded;
                        return true;
                    }
                });
            } else {
                interestAdapter = new InterestTagAdapter(UIUtils.getContext(), null, userInterests);
                binding.interest.setAdapter(interestAdapter);
            }
        }
        List<Interest> interestList = response.getInterestList();
        if (CollectionUtils.hasData(interestList)) {
            binding.yuanfenHint.setVisibility(View.VISIBLE);
            binding.yuanfenInterest.setVisibility(View.VISIBLE);
            // Shows at most the first six shared interests with a grey default label; this local
            // adapter is separate from the interestAdapter field.
            int size = Math.min(interestList.size(), 6);
            LabelInfo defaultLabel = new LabelInfo();
            defaultLabel.setLabelColor(UIUtils.getColor(R.color.color_3f4852));
            defaultLabel.setLabelResId(R.drawable.retange_grey_e6ecf2);
            InterestTagAdapter interestAdapter = new InterestTagAdapter(UIUtils.getContext(), defaultLabel, interestList.subList(0, size));
            binding.yuanfenInterest.setAdapter(interestAdapter);
        }
        //超人气
        String colorString = response.getHotPoint() + "";
        binding.popularityPeople.setVisibility(View.VISIBLE);
        // The pronoun depends on sex 0 or not. One pronoun character plus three more give a
        // four-character prefix, so the colored range from 4 to 4 plus the number's length covers
        // exactly the digits: hot point 128 colors characters 4 to 7.
        String tempString = (userView.getSex() == 0 ? "他" : "她") + "已经让" + colorString + "个人心动了";
        binding.popularityPeople.setText(StringUtil.getFontText(tempString, 4,
                colorString.length() + 4, R.color.color_ec4d38));


    }

    private MediaPlayUtils mediaPlayUtils;

    /**
     * Shows the voice sign row with its length followed by a double quote mark and wires playback
     * through PlayViewHelper with the shared mediaPlayUtils. Any exception shows a play-error
     * toast instead of propagating.
     */
    public void bindPlayView(final String audiopath, final long time) {
        try {
            if (binding.llVoice == null) {
                return;
            }
            binding.llVoice.setVisibility(View.VISIBLE);
            binding.voiceTimes.setText(time + "\"");
            PlayViewHelper.setPlayView(binding.itemChatMsgLl, binding.playState,
                    audiopath, R.anim.playing_sign, R.drawable.voicce, mediaPlayUtils, new PlayViewHelper.PlayClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            return false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("播放错误");
        }
    }

    public void onGetUserNotesFail() {

    }

    /**
     * Only the first note is previewed: its first photo, with m_cover as fallback, and its text.
     */
    public void onGetUserNotesSuccess(List<UserNotesView> list) {
        if (CollectionUtils.hasData(list)) {
            binding.llNotes.setVisibility(View.VISIBLE);
            UserNotesView note = list.get(0);
            ImageLoader.load(binding.notesPic, note.getFirstPhoto(), R.drawable.m_cover);
            binding.notesText.setText(note.getNotesContent());
        }
    }

    public void onGetUserAudioFail() {
    }

    public void onGetUserAudioSuccess(GetUserAudioSignResponse response) {
        bindPlayView(response.getAudioPath(), response.getTime());
    }

    /**
     * A failed fetch hides the barrage close view.
     */
    public void onGetusersubtitleFail() {

        setSubtitleVisibility(View.INVISIBLE);
    }

    private void setSubtitleVisibility(int visibility) {
        if (subtitleView != null) {
            subtitleView.setVisibility(visibility);
        }
    }

    /**
     * Subtitles feed the barrage view and reveal its close view, while an empty list hides it;
     * barrageView must already be set by the BarrageHolder attach callback.
     */
    public void onGetusersubtitleSuccess(GetUserSubtitleResponse response) {
        LogUtil.i(TAG, "onGetusersubtitleSuccess response" + response);
        if (CollectionUtils.hasData(response.getSubtitleList())) {
            barrageView.setDatas(response.getSubtitleList());
            setSubtitleVisibility(View.VISIBLE);
        } else {
            //弹幕
            setSubtitleVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shares praiseTitle and praiselist with onGetVistorSuccess, so whichever list arrives last
     * replaces the other's adapter.
     */
    public void onGetPraiseListSuccess(GetPraiseResponse response) {
        if (CollectionUtils.hasData(response.getPraiseViewList())) {
            binding.praiseTitle.setVisibility(View.VISIBLE);
            binding.praiselist.setVisibility(View.VISIBLE);
            PraiseAdapter praiseAdapter = new PraiseAdapter();
            praiseAdapter.setData(response.getPraiseViewList());
            binding.praiselist.setAdapter(praiseAdapter);
        }
    }

    public void onGetPraiseListFail() {

    }

    /**
     * Only the first video is added to the gallery adapter, and the video badge is shown.
     */
    public void onGetUserVideoSuccess(GetUserVideoResponse response) {
        if (CollectionUtils.hasData(response.getVedios())) {
            galleryAdapter.addVideoItem(response.getVedios().get(0));
            binding.vVideo.setVisibility(View.VISIBLE);
        }
    }

    public void onGetUserVideoFail() {

    }

    public void onGetVistorFail() {

    }

    public void onGetVistorSuccess(GetVisitorResponse response) {
        //谁来看过我
        if (CollectionUtils.hasData(response.getVisitorViewList())) {
            binding.praiseTitle.setVisibility(View.VISIBLE);
            binding.praiselist.setVisibility(View.VISIBLE);
            VistorAdapter adapter = new VistorAdapter();
            adapter.setData(response.getVisitorViewList());
            binding.praiselist.setAdapter(adapter);
        }
    }

    /**
     * Forwards to the host listener when one was set; the like button stays disabled as onClick
     * left it.
     */
    public void onPraiseSuccess(PraiseResponse response) {
        if (likeListener != null) {
            likeListener.onLikeClick(response, userView);
        }
    }

    /**
     * Reverts the optimistic like from onClick, making the button clickable again with its
     * selector icon.
     */
    public void onPraiseFail() {
        DialogUtils.showCustomToast("点赞失败");
        likeSheView.setClickable(true);
        likeSheIcon.setImageResource(R.drawable.selector_space_like);
    }
}
