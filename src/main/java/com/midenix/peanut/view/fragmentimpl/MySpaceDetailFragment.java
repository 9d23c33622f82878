/*
 * Shows the signed-in user's own profile space. load() creates a SpacePresenter and asks it for
 * the user info. The answer comes back through refreshUserInfo, and the first result goes to
 * onLoadFinish; createLoadedView then inflates the layout, finds its views and fills them with
 * bindUserInfo. Later refreshes go through reloadUserInfo, which sets reloadPending so the next
 * refreshUserInfo rebinds the views already built. They are triggered by returns from child
 * screens in onActivityResult, by the fragment being shown again, or by a finished avatar upload.
 * Clicks open child screens for a result, and each request code picks a reload path; the gift
 * strip arrives separately through refreshUserReceiveGiftView.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.PraiseRecycleViewAdapter;
import com.midenix.peanut.adapter.SpaceGiftRecycleViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LBSs;
import com.midenix.peanut.util.LevelUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ISpaceView;
import com.midenix.peanut.view.activityimpl.PortraitIntroductionActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;
import com.midenix.peanut.view.custome.LabelFlowLayout;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySpaceDetailFragment extends BaseLoadingFragment implements
		View.OnClickListener, ISpaceView {

	private ImageView headerIcon;

	private TextView noteNumText, phoneText, qaNumText, purposeText,
			aboutMeText, educationText, heightText, figureText, hometownText,
			constellationText, nationText, industryText, incomeText,
			wechatText, praiseNumText;

	PagerGallery photoGallery;
	TextView photoNumText;
	private View sayHiButton, likeSheButton, sendTipsButton;
	private ImageView likeSheIcon, sayHiIcon, sendTipsIcon, vipIcon,
			idnoTagIcon;
	private View iconStatusView;
	private TextView dateText, distanceText, areaText, nicknameText, sexText,
			levelText;

	private LabelFlowLayout tagLayout;

	private GalleryPhotoAdapter photoAdapter;

	private RecyclerView giftList, praiseList;
	private ViewStub giftStub, praiseStub;
	View giftView, praiseView;

	private View topBar, topBarLeft, topBarRight, tagContainer;
	private TextView topBarTitle;
	/**
	 * Set once the top bar's first nonzero measured height has been written into its layout
	 * params, so later layout passes do not rewrite that height.
	 */
	protected boolean mFirstGlobalLayoutPerformed;
	/**
	 * Local path of the last cropped avatar from request 4242. It is shown at once and copied into
	 * userView when the upload succeeds.
	 */
	String croppedIconPath;
	private View tagDivider;
	/**
	 * Color drawable used as the top bar background; it starts fully transparent and is also
	 * handed to the scroll view through init.
	 */
	private Drawable topBarBackground;

	private StickyScrollView scrollView;

	private SoftInputResizeFrameLayout rootView;

	private SpacePresenter presenter;

	/**
	 * Profile currently bound to the views. A reload replaces it only when the presenter returns
	 * non-null data.
	 */
	UserView userView;
	private String userId;
	/**
	 * Defaults to true. It selects the own-space branch in createLoadedView, which is the only
	 * place praiseStub and giftStub are assigned, and is passed to the presenter and the photo
	 * adapter.
	 */
	boolean isSelfSpace = true;

	/**
	 * When true, the next bindUserInfo rebuilds the photo gallery. When false, that bind leaves
	 * the gallery alone and sets the flag back to true, so exactly one refresh skips the photos.
	 * Request codes 4229, 4230 and 4232 set it to false.
	 */
	private boolean skipPhotoUpdate = true;

	/**
	 * Entry point from the base loading fragment. The presenter's answer arrives in
	 * refreshUserInfo, or in onGetUserInfoServerError on failure.
	 */
	@Override
	protected void load() {
		// The presenter is created here only, so reloadUserInfo must not run before load has.
		this.presenter = new SpacePresenter(this);
		presenter.getUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415),
				UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), userId,
				isSelfSpace);
	}

	/**
	 * Marks that the next refreshUserInfo answers a reload rather than the first load;
	 * refreshUserInfo clears it on both branches.
	 */
	private boolean reloadPending;

	/**
	 * Uses the same size arguments as load but calls flashUserInfo. Setting the flag before the
	 * request makes sure the answer is routed to an in-place rebind.
	 */
	final void reloadUserInfo() {
		reloadPending = true;
		presenter.flashUserInfo(UIUtils.getScreenWidth(),
				UIUtils.dip2px(415), UIUtils.getScreenWidth(),
				UIUtils.getScreenHeight(), userId, isSelfSpace);
	}

	/**
	 * Builds the whole screen from the loaded data, which must be a UserView. Listeners and
	 * lookups are wired before bindUserInfo fills the fields, and the gift list is requested last.
	 */
	@Override
	protected View createLoadedView(Object data) {

		userView = (UserView) data;

		rootView = (SoftInputResizeFrameLayout) UIUtils
				.inflate(R.layout.f_herspace);

		topBar = rootView.findViewById(R.id.space_topbar);
		// mutate() gives this drawable its own state, so the alpha change below does not spread to
		// other uses of the same color resource.
		topBarBackground = UIUtils.getResources().getDrawable(
				R.color.color_26292f).mutate();
		topBarBackground.setAlpha(0);
		topBar.setBackgroundDrawable(topBarBackground);

		topBarLeft = topBar.findViewById(R.id.space_topbar_left);
		topBarRight = topBar.findViewById(R.id.space_topbar_right);
		topBarTitle = (TextView) topBar
				.findViewById(R.id.space_topbar_nickname);
		topBarTitle.setText("");

		photoGallery = (PagerGallery) rootView
				.findViewById(R.id.item_space2_top_viewpager1);

		// The top photo area is fixed at 315dp high, whatever the layout file says.
		View topView = rootView.findViewById(R.id.item_space_top);
		ViewGroup.LayoutParams params = topView.getLayoutParams();
		params.height = UIUtils.dip2px(315);
		topView.setLayoutParams(params);

		photoNumText = (TextView) rootView
				.findViewById(R.id.item_space2_photonum);

		// The right top bar button is hidden here, although a click listener is still attached to
		// it further down.
		topBarRight.setVisibility(View.GONE);

		dateText = (TextView) rootView.findViewById(R.id.item_space2_date);
		distanceText = ((TextView) rootView
				.findViewById(R.id.item_space2_distance));
		areaText = ((TextView) rootView.findViewById(R.id.item_space2_area));

		headerIcon = (ImageView) rootView
				.findViewById(R.id.space_header_icon);

		iconStatusView = rootView.findViewById(R.id.space_header_icon_status);

		sexText = (TextView) rootView.findViewById(R.id.item_space2_sex);

		// Only sex 0 gets the boy icon and blue background. Every other value, including
		// unexpected ones, falls into the girl branch.
		if (userView.getSex() == 0) {
			sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0,
					0, 0);
			sexText.setBackgroundResource(R.drawable.retange_blue_29d5a2);
			sexText.setText("男");
		} else {
			sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0,
					0, 0);
			sexText.setBackgroundResource(R.drawable.retange_red_fe2074);
			sexText.setText("女");
		}

		levelText = (TextView) rootView.findViewById(R.id.item_space2_level);
		vipIcon = (ImageView) rootView.findViewById(R.id.item_space2_vip);
		nicknameText = (TextView) rootView
				.findViewById(R.id.item_space2_nickname);

		noteNumText = (TextView) rootView.findViewById(R.id.item_space2_notenum);
		qaNumText = (TextView) rootView.findViewById(R.id.item_space2_qanum);
		praiseNumText = (TextView) rootView.findViewById(R.id.item_space2_praisenum);

		aboutMeText = (TextView) rootView.findViewById(R.id.item_space2_aboutme);
		heightText = (TextView) rootView.findViewById(R.id.item_space2_height);
		figureText = (TextView) rootView.findViewById(R.id.item_space2_figure);
		hometownText = (TextView) rootView
				.findViewById(R.id.item_space2_hometown);
		constellationText = (TextView) rootView
				.findViewById(R.id.item_space2_constellation);
		nationText = (TextView) rootView.findViewById(R.id.item_space2_nation);
		educationText = (TextView) rootView
				.findViewById(R.id.item_space2_education);
		industryText = (TextView) rootView
				.findViewById(R.id.item_space2_industry);
		incomeText = (TextView) rootView.findViewById(R.id.item_space2_income);
		purposeText = (TextView) rootView.findViewById(R.id.item_space2_purpose);
		phoneText = (TextView) rootView.findViewById(R.id.item_space2_phone);
		rootView.findViewById(R.id.item_space2_midnav2).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.item_space2_midnav2line).setVisibility(
				View.GONE);
		// Moves the photo counter 16dp in from the right and bottom edges of the photo area.
		RelativeLayout.LayoutParams relaParams = (android.widget.RelativeLayout.LayoutParams) photoNumText
				.getLayoutParams();
		relaParams.setMargins(0, 0, UIUtils.dip2px(16), UIUtils.dip2px(16));
		photoNumText.setLayoutParams(relaParams);

		tagContainer = rootView.findViewById(R.id.item_space_tag_ll);
		tagDivider = rootView.findViewById(R.id.item_space_tag_ll_line);
		tagLayout = (LabelFlowLayout) rootView
				.findViewById(R.id.f_space_ziliao_tags1);

		scrollView = (StickyScrollView) rootView
				.findViewById(R.id.space_scrollview);
		scrollView.init(null, topBarBackground);
		sayHiButton = rootView.findViewById(R.id.say_hi);
		sayHiIcon = (ImageView) rootView.findViewById(R.id.say_hi_icon);
		likeSheButton = rootView.findViewById(R.id.like_she);
		likeSheIcon = (ImageView) rootView.findViewById(R.id.like_she_icon);
		sendTipsButton = rootView.findViewById(R.id.send_tips);
		sendTipsIcon = (ImageView) rootView.findViewById(R.id.send_tips_icon);

		// Own-space setup: swaps the like icon and label and hides the chat button. The two stubs
		// are looked up only here, and bindUserInfo and the gift callback inflate them later.
		if (isSelfSpace) {
			((ImageView) rootView.findViewById(R.id.item_space2_midnav_like))
					.setImageResource(R.drawable.like_space);
			praiseNumText.setText("喜欢");
			praiseStub = (ViewStub) rootView
					.findViewById(R.id.items_space2_praiselist);
			giftStub = (ViewStub) rootView.findViewById(R.id.items_space2_gift);
			rootView.findViewById(R.id.her_space_chat_btn).setVisibility(
					View.GONE);
		}

		// Runs on every layout pass and is never removed. On the first pass where the top bar has
		// a nonzero height, that height is written into its params. Every pass hands the current
		// height to the scroll view as sticky padding.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public final void onGlobalLayout() {
						final int nh = topBar.getHeight();
						if (!mFirstGlobalLayoutPerformed && nh != 0) {
							ViewGroup.LayoutParams params = topBar.getLayoutParams();
							params.height = nh;
							topBar.setLayoutParams(params);
							mFirstGlobalLayoutPerformed = true;
						}
						scrollView.setPaddingSticky(nh);
					}
				});

		idnoTagIcon = (ImageView) rootView.findViewById(R.id.idno_tag);
		wechatText = (TextView) rootView.findViewById(R.id.item_space2_wechat);

		rootView.findViewById(R.id.space_edit_go).setOnClickListener(this);
		rootView.findViewById(R.id.item_space2_note).setOnClickListener(this);
		rootView.findViewById(R.id.item_space2_qa).setOnClickListener(this);
		rootView.findViewById(R.id.item_space2_praise).setOnClickListener(this);

		topBarLeft.setOnClickListener(this);
		headerIcon.setOnClickListener(this);

		topBarRight.setOnClickListener(this);

		// The placeholder cover built in bindUserInfo has a "res:" URL, so tapping it does
		// nothing. A real photo opens the photo browser with request 4225, which reloads only on
		// result 4371.
		photoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				com.midenix.peanut.model.bean.ImageView photo = (com.midenix.peanut.model.bean.ImageView) photoGallery
						.getItemAtPosition(position);
				if (!StringUtil.isEmpty(photo.getSmallPhotoUrl())
						&& !photo.getSmallPhotoUrl().startsWith("res:")) {
					startActivityForResult(
							IntentUtils.getBrowserIntent(
									(ArrayList<com.midenix.peanut.model.bean.ImageView>) userView
											.getPhotoList(), "my_space",
									position), 4225);
				}
			}
		});

		// Keeps the counter in step with the selected photo: position 0 of 5 photos shows "1/5".
		// When there are no photos the "0" text set by bindUserInfo is left as is.
		photoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				if (userView.getPhotoList() != null
						&& userView.getPhotoList().size() > 0) {
					photoNumText.setText((position + 1) + "/"
							+ userView.getPhotoList().size());
				}
			}

			@Override
			public final void onNothingSelected(final AdapterView<?> parent) {
			}
		});

		// Fills the views before asking for gifts, so the gift callback finds the layout ready.
		bindUserInfo();
		this.presenter.getUserReceiveGiftList("");
		return rootView;
	}

	/**
	 * Shows at most 9 tags, counting only those with isShow equal to 0. For example, 12 such tags
	 * show the first 9, and tags with other isShow values are skipped without using a slot. When
	 * none qualify, the tag block and its divider are hidden.
	 */
	public void updateTagList() {
		tagLayout.removeAllViews();
		int displayedCount = 0;
		if (userView.getUserTagViewList() != null
				&& userView.getUserTagViewList().size() > 0) {
			for (final UserTagView tagView : userView.getUserTagViewList()) {
				if (tagView.getIsShow() == 0) {
					if (displayedCount < 9) {
						int padding = UIUtils.getDimens(R.dimen.d_10);
						tagLayout.addLabel(tagView.getTagName(), 14, 0, 0,
								padding, padding);
						displayedCount++;
					} else {
						break;
					}
				}
			}
		}
		if (displayedCount == 0) {
			tagContainer.setVisibility(View.GONE);
			tagDivider.setVisibility(View.GONE);
		} else {
			tagContainer.setVisibility(View.VISIBLE);
			tagDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies every field of userView into the views. It runs both on first build and on each
	 * in-place reload, so each branch sets visibility both ways, except for the area text and the
	 * two counts.
	 */
	private void bindUserInfo() {
		LogUtil.e(TAG,
				"setPortrait>>getIconStatus>>" + this.userView.getIconStatus());
		// The status view is hidden first and is shown again only for icon status 0 with a
		// non-empty icon.
		iconStatusView.setVisibility(View.GONE);
		// Status 0 accepts either a URL or a local file path, such as the cropped path stored by
		// onUploadUserIconSuccess. Status 1 is always loaded as a URL, and any other status shows
		// the default icon.
		if (userView.getIconStatus() == 0) {
			if (!StringUtil.isEmpty(userView.getUserIcon())) {
				if (StringUtil.isUrl(userView.getUserIcon())) {
					PicassoUtil.loadRoundImg(userView.getUserIcon(),
							headerIcon, UIUtils.dip2px(80),
							UIUtils.dip2px(80), R.drawable.defaul_my_usericon,
							R.drawable.defaul_my_usericon);
				} else {
					PicassoUtil.loadImgFromFile(
							new File(userView.getUserIcon()),
							headerIcon, UIUtils.dip2px(80),
							UIUtils.dip2px(80), R.drawable.defaul_my_usericon,
							R.drawable.defaul_my_usericon);
				}
				iconStatusView.setVisibility(View.VISIBLE);
			}
		} else if (userView.getIconStatus() == 1) {
			if (!StringUtil.isEmpty(userView.getUserIcon())) {
				PicassoUtil.loadRoundImg(userView.getUserIcon(), headerIcon,
						UIUtils.dip2px(80), UIUtils.dip2px(80),
						R.drawable.defaul_my_usericon, R.drawable.defaul_my_usericon);
			}
		} else {
			PicassoUtil.loadResource(R.drawable.defaul_my_usericon, headerIcon,
					UIUtils.dip2px(80), UIUtils.dip2px(80));
		}

		nicknameText.setText(userView.getNickName() + "   "
				+ userView.getAge() + "岁");

		dateText.setText(TimeUtil.whatTime(userView.getActiveTime()));

		// With no coordinates the distance shows the privacy text. Otherwise the distance is
		// worked out from the app's stored position to userGEO[0] and userGEO[1], passed in the
		// latitude and longitude slots.
		double[] userGEO = userView.getUserGEO();
		if (userGEO == null) {
			distanceText.setText("保密");
		} else {
			String distance = LBSs.getDistance(MyApplication.getInstance()
					.getLatitude(), MyApplication.getInstance().getLongitude(),
					userGEO[0], userGEO[1]);
			distanceText.setText(distance);
		}

		// LevelUtils is told whether the user is male (sex 0), and the result is shown after "Lv".
		levelText.setText("Lv"
				+ LevelUtils.getLevel(userView.getLevel(),
						userView.getSex() == 0));

		/* VIP 用户显示 VIP 标识 */
		if (userView != null && vipIcon != null)
			vipIcon.setVisibility((userView.getVipLevel() == 0) ? View.GONE
					: View.VISIBLE);
		/* VIP 用户昵称显示红色 */
		if (userView != null && nicknameText != null
				&& userView.getVipLevel() != 0)
			nicknameText.setTextColor(getResources().getColor(
					R.color.color_F75555));

		// A false flag consumes this one skip and restores true, so the gallery is rebuilt again
		// on the next bind.
		if (!this.skipPhotoUpdate) {
			this.skipPhotoUpdate = true;
		} else {
			if (userView.getPhotoList() != null
					&& userView.getPhotoList().size() > 0) {
				// The adapter is created once and then reused with new data, which keeps the
				// gallery's current selection.
				if (photoAdapter != null) {
					photoAdapter.setData(userView.getPhotoList());
					photoAdapter.setNull(false);
					photoAdapter.notifyDataSetChanged();
				} else {
					photoAdapter = new GalleryPhotoAdapter(isSelfSpace, null,
							userView.getPhotoList(), this);
					photoAdapter.setNull(false);
					photoGallery.setAdapter(photoAdapter);
				}
				// The counter uses the gallery's current selection, so a rebind while on the third
				// of 4 photos shows "3/4".
				photoNumText.setText(photoGallery.getSelectedItemPosition() + 1
						+ "/" + userView.getPhotoList().size());
			} else {
				// With no photos, a single placeholder item with a "res:" URL is shown, the
				// adapter is marked null, and the counter reads "0".
				ArrayList<com.midenix.peanut.model.bean.ImageView> temp = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
				com.midenix.peanut.model.bean.ImageView cover = new com.midenix.peanut.model.bean.ImageView();
				cover.setSmallPhotoUrl("res:///2130838579");
				temp.add(cover);
				if (photoAdapter != null) {
					photoAdapter.setData(temp);
					photoAdapter.setNull(true);
					photoAdapter.notifyDataSetChanged();
				} else {
					photoAdapter = new GalleryPhotoAdapter(isSelfSpace, null,
							temp, this);
					photoAdapter.setNull(true);
					photoGallery.setAdapter(photoAdapter);
				}
				photoNumText.setText("0");
			}
		}

		// The praise grid is inflated once, on the first bind. Its adapter starts with null data,
		// and item clicks are passed on as a click on praiseView itself so onClick handles them by
		// that view's id.
		if (praiseView == null) {
			praiseView = praiseStub.inflate();
			praiseList = (RecyclerView) praiseView
					.findViewById(R.id.space_praise_recycleview);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(
					UIUtils.getContext(), 3);
			praiseList.setLayoutManager(gridLayoutManager);
			PraiseRecycleViewAdapter praiseAdapter = new PraiseRecycleViewAdapter(
					null);
			praiseAdapter
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(
								final AdapterView<?> parent, final View view,
								final int position, final long id) {
							praiseView.performClick();
						}
					});
			praiseList.setAdapter(praiseAdapter);
			praiseView.setOnClickListener(this);
		}
		
		// The count part is colored from index 3 to the end. "动态 12" has length 5, so characters 3
		// to 5, the digits "12", are colored. A zero count leaves whatever text the label already
		// had.
		if (userView.getNotesCount() > 0) {
			String noteCount = "动态 "+userView.getNotesCount();
			noteNumText.setText(StringUtil.getFontText(noteCount, 3, noteCount.length(),R.color.color_14c96d));
		}
		
		if (userView.getUserQACount() > 0) {
			String qaCount = "问答 "+userView.getUserQACount();
			qaNumText.setText(StringUtil.getFontText(qaCount, 3, qaCount.length(),R.color.color_F75555));
		}

		updateTagList();

		// Each optional profile row below is shown only when its value is present and hidden
		// otherwise, so a rebind can both reveal and hide rows.
		if (!StringUtil.isEmpty(userView.getSign())) {
			aboutMeText.setText(userView.getSign());
			aboutMeText.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.item_space2_aboutme_ll).setVisibility(
					View.VISIBLE);
		} else {
			aboutMeText.setVisibility(View.GONE);
			rootView.findViewById(R.id.item_space2_aboutme_ll).setVisibility(
					View.GONE);
		}

		if (userView.getHeight() > 0) {
			heightText.setText(userView.getHeight() + "cm");
			rootView.findViewById(R.id.item_space2_height_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_height_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getNation())) {
			nationText.setText(userView.getNation());
			rootView.findViewById(R.id.item_space2_nation_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_nation_ll).setVisibility(
					View.GONE);
		}

		if (!StringUtil.isEmpty(userView.getFigure())) {
			figureText.setText(userView.getFigure());
			rootView.findViewById(R.id.item_space2_figure_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_figure_ll).setVisibility(
					View.GONE);
		}

		// The area text is never hidden. When both names are empty it keeps its old text, and a
		// null part becomes empty, so province "A" with no city gives "A ".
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
				areaText.setText(province + " " + city);
			}
		}

		// Unlike the area, the hometown row is hidden when there is no native place or both of its
		// names are empty.
		if (userView.getNativePlace() != null) {
			String province = userView.getNativePlace().getProvinceName();
			String city = userView.getNativePlace().getCityName();
			if (StringUtil.isEmpty(province) && StringUtil.isEmpty(city)) {
				rootView.findViewById(R.id.item_space2_hometown_ll)
						.setVisibility(View.GONE);
			} else {
				if (province == null) {
					province = "";
				}
				if (city == null) {
					city = "";
				}
				hometownText.setText(province + " " + city);
				rootView.findViewById(R.id.item_space2_hometown_ll)
						.setVisibility(View.VISIBLE);
			}
		} else {
			rootView.findViewById(R.id.item_space2_hometown_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getConstellation())) {
			constellationText.setText(userView.getConstellation());
			rootView.findViewById(R.id.item_space2_constellation_ll)
					.setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_constellation_ll)
					.setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getEducation())) {
			educationText.setText(userView.getEducation());
			rootView.findViewById(R.id.item_space2_education_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_education_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getIndustry())) {
			industryText.setText(userView.getIndustry());
			rootView.findViewById(R.id.item_space2_industry_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_industry_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getIncome())) {
			incomeText.setText(userView.getIncome());
			rootView.findViewById(R.id.item_space2_income_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_income_ll).setVisibility(
					View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getPurpose())) {
			purposeText.setText(userView.getPurpose());
			rootView.findViewById(R.id.item_space2_purpose_ll).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.item_space2_purpose_ll).setVisibility(
					View.GONE);
		}

		// Shows the device's own brand from Build, not a value from the profile.
		phoneText.setText(Build.BRAND);

		// WeChat badge visibility comes from the locally stored certification status, not from
		// userView.
		if (SharePreferenceUtil.getWeChatCertiStatus() == 1) {
			wechatText.setVisibility(View.VISIBLE);
		} else {
			wechatText.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps each child screen's request code to a refresh path. Every path, the default included,
	 * ends in the superclass call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Return from the avatar introduction screen reloads whatever the result code is.
		case 11: {/* 头像 */
			reloadUserInfo();
			break;
		}
		case 4225: /* 我的空间相册 */
			if (4371 == resultCode) {
				reloadUserInfo();
			}
			break;
		// Notes and praise returns turn off the next photo refresh, then fall through into the
		// 4233 case to reload.
		case 4229:
		case 4230: {
			skipPhotoUpdate = false;
		}
		case 4233: {
			reloadUserInfo();
			break;
		}
		// Redraws the Q&A count from the userView still held, before the reload brings a new one,
		// then reloads without refreshing photos.
		case 4232: {
			if (userView.getUserQACount() > 0) {
				String qaCount = "问答 "+userView.getUserQACount();
				qaNumText.setText(StringUtil.getFontText(qaCount, 3, qaCount.length(),R.color.color_F75555));
			}
			skipPhotoUpdate = false;
			reloadUserInfo();
			break;
		}
		// Edit screen returns reload only on result 4358; other results leave the screen
		// unchanged.
		case IntentUtils.REQUEST_EDIT_INFO: { /* 编辑资料 */
			if (resultCode == 4358) {
				reloadUserInfo();
			}
			break;
		}
		case 4242: {
			// The cropped image is shown at once from the local file and then uploaded.
			if (Activity.RESULT_OK == resultCode) {
				this.croppedIconPath = data.getStringExtra("KEY_CROP_IMAGE");
				if (!StringUtil.isEmpty(this.croppedIconPath)) {
					headerIcon.setImageURI(Uri.fromFile(new File(
							this.croppedIconPath)));
					// The outcome of the upload arrives in onUploadUserIconSuccess or
					// onUploadUserIconFail.
					this.presenter.upload(this.croppedIconPath);
				}
			}
			break;
		}
		// Crops the first entry of the shared selected-image list. If the crop intent throws, the
		// error is logged and a toast reports that cropping is not supported.
		case 4370: {
			if (Constants.mSelectedImage != null
					&& Constants.mSelectedImage.size() > 0) {
				File destFile = new File(Constants.mSelectedImage.get(0));
				String fileName = destFile.getName();
				try {
					IntentUtils
							.cropImage(this, Constants.mSelectedImage.get(0));
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					UIUtils.showToastSafe("系统不支持裁剪图片");
				}
			}
			break;
		}
		default: {
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Most targets open SpaceLevel2Activity for this user with KEY_IS_USERSELF true and a KEY_FLAG
	 * that picks the section. The request code decides the reload path in onActivityResult: notes,
	 * for example, use 4230, which skips the photo refresh and reloads.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.items_space2_praiselist_sub: {
			Intent tempIntent = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			tempIntent.putExtra("KEY_USERID", userView.getUserId());
			tempIntent.putExtra("KEY_IS_USERSELF", true);
			tempIntent.putExtra("KEY_FLAG", 8197);
			startActivityForResult(tempIntent, 4228);
			break;
		}
		case R.id.items_space2_gift_sub:
		case R.id.space_gift_more: {
			Intent tempIntent = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			tempIntent.putExtra("KEY_USERID", userView.getUserId());
			tempIntent.putExtra("KEY_IS_USERSELF", true);
			tempIntent.putExtra("KEY_FLAG", 8201);
			startActivityForResult(tempIntent, 4377);
			break;
		}
		// Clears the shared selected-image list before composing a new post, so images left from
		// an earlier pick are not carried over. Return code 4233 reloads.
		case R.id.like_she: {
			Constants.mSelectedImage.clear();
			Intent i = new Intent(getActivity(), SendTrendActivity.class);
			startActivityForResult(i, 4233);
			break;
		}
		case R.id.photo_button:
		// Opens the picture picker with 9, 8200 and request 4233, so returning reloads the
		// profile.
		case R.id.say_hi: {
			IntentUtils.toSelectPic(this, 9, 8200, 4233);
			break;
		}
		case R.id.send_tips: {
			Intent i = new Intent(getActivity(), QAActivity.class);
			startActivityForResult(i, 4232);
			break;
		}
		// Only an icon whose status is not 0 opens the avatar introduction screen.
		case R.id.space_header_icon:
			if (this.userView.getIconStatus() != 0)
				startActivityForResult(new Intent(getActivity(),
						PortraitIntroductionActivity.class), 11);
			break;
		case R.id.item_space2_note: {
			Intent tempIntent = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			tempIntent.putExtra("KEY_USERID", userView.getUserId());
			tempIntent.putExtra("KEY_IS_USERSELF", true);
			tempIntent.putExtra("KEY_FLAG", 8194);
			startActivityForResult(tempIntent, 4230);
			break;
		}
		case R.id.item_space2_qa: {
			Intent tempIntent = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			tempIntent.putExtra("KEY_USERID", userView.getUserId());
			tempIntent.putExtra("KEY_IS_USERSELF", true);
			tempIntent.putExtra("KEY_FLAG", 8196);
			startActivityForResult(tempIntent, 4232);
			break;
		}
		case R.id.item_space2_praise: {
			Intent tempIntent = new Intent(getActivity(),
					SpaceLevel2Activity.class);
			tempIntent.putExtra("KEY_USERID", userView.getUserId());
			tempIntent.putExtra("KEY_IS_USERSELF", true);
			tempIntent.putExtra("KEY_FLAG", 8195);
			startActivityForResult(tempIntent, 4229);
			break;
		}

		case R.id.space_edit_go: { /*个人信息*/
			startActivityForResult(new Intent(getActivity(), ZiLiaoActivity.class), IntentUtils.REQUEST_EDIT_INFO);
			break;
		}

		case R.id.space_topbar_left: {
			getActivity().onBackPressed();
			break;
		}

		// Settings return with request 4240, which onActivityResult treats as the default case.
		case R.id.space_topbar_right: {
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), 4240);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void refreshUserInfo(UserView userView) {
		// reloadPending tells a reload apart from the first load. The first load, or a reload
		// before any view was built, goes through onLoadFinish, which builds the view. A reload
		// rebinds in place, keeps the old userView
		// if the new one is null, and clears the flag even when the fragment is not visible.
		if (reloadPending && rootView != null) {
			if (userView != null) {
				this.userView = userView;
			}
			// Saves the id card status of the userView now held, which is the old one when the
			// reload returned null.
			SharePreferenceUtil.saveIdnoStatus(this.userView.getIdcardStatus());
			if (isVisible())
				bindUserInfo();
			reloadPending = false;
		} else {
			reloadPending = false;
			onLoadFinish(userView);
		}
	}

	/**
	 * Hands null to the base class's onLoadFinish instead of building a view.
	 */
	@Override
	public void onGetUserInfoServerError() {
		LogUtil.e(TAG, "onGetUserInfoServerError");
		onLoadFinish(null);
	}

	@Override
	public void onUpdateUserSignFail() {
		UIUtils.showToastSafe("签名修改失败");
	}

	@Override
	public void onUpdateUserSignSuccess() {
		UIUtils.showToastSafe("签名修改成功");
	}

	@Override
	public void onSayHiFail() {
		UIUtils.showToastSafe("打招呼失败");
	}

	@Override
	public void onSayHiSuccess() {
		UIUtils.showToastSafe("打招呼成功");
	}

	@Override
	public void onSendMsgSuccess() {
		UIUtils.showToastSafe("发纸条成功");
	}

	@Override
	public void onSendMsgFail() {
		UIUtils.showToastSafe("发纸条失败");
	}

	@Override
	public void onScoreFail() {
		UIUtils.showToastSafe("打分失败");
	}

	@Override
	public void onScoreSuccess() {
		UIUtils.showToastSafe("打分成功");
	}

	@Override
	public void onCollectSuccess() {
		UIUtils.showToastSafe("喜欢成功");
	}

	@Override
	public void onCollectFail() {
		UIUtils.showToastSafe("喜欢失败");
	}

	/**
	 * The scroll and list callbacks below are empty because this screen takes no action on them.
	 */
	@Override
	public void smoothSrollBy(int offset) {
	}

	@Override
	public void smoothSrollTo(int offset) {
	}

	/**
	 * Each time the fragment is shown again it reloads, and because reloadPending is set, the
	 * answer rebinds the existing views.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.e(TAG, "onHiddenChanged  --->" + hidden);
		if (!hidden) {
			reloadUserInfo();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void refreshOnGetCommonQAList(List<CommonQAView> list) {

	}

	@Override
	public void refreshMeCollect(List<CollectView> list) {

	}

	/**
	 * Writes the local crop path into userView. bindUserInfo treats a non-URL icon with status 0
	 * as a file. The reload 400ms later replaces userView whenever the server returns data.
	 */
	@Override
	public void onUploadUserIconSuccess() {
		if (croppedIconPath != null) {
			userView.setUserIcon(croppedIconPath);
		}
		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadUserInfo();
			}
		}, 400);

		UIUtils.showToastSafe("上传头像成功");
	}

	@Override
	public void onUploadUserIconFail() {
		UIUtils.showToastSafe("上传头像失败");
	}

	@Override
	public void onReportFail() {
	}

	@Override
	public void onReportSuccess() {
	}

	@Override
	public void onPullblackFail() {
	}

	@Override
	public void onPullblackSuccess() {
	}

	/**
	 * The gift strip is built only once, on the first non-empty list. Later calls change nothing,
	 * and an empty or null list leaves the stub uninflated.
	 */
	@Override
	public void refreshUserReceiveGiftView(List<UserReceiveGiftView> list,
			int totalCount) {
		if (list != null && list.size() > 0) {
			if (giftView == null) {
				giftView = giftStub.inflate();
				giftList = (RecyclerView) giftView
						.findViewById(R.id.space_gift_recycleview);
				giftView.findViewById(R.id.space_gift_more).setOnClickListener(
						this);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(
						UIUtils.getContext(), 3);
				giftList.setLayoutManager(gridLayoutManager);

				List<UserReceiveGiftView> list1 = new ArrayList<UserReceiveGiftView>();
				// Keeps at most the first 2 gifts: with 5 gifts, i reaches 3 after two adds and
				// the loop stops.
				int i = 1;
				for (UserReceiveGiftView view : list) {
					if (i > 2) {
						break;
					}
					list1.add(view);
					i++;
				}
				SpaceGiftRecycleViewAdapter giftAdapter = new SpaceGiftRecycleViewAdapter(
						list1);
				giftAdapter
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									final AdapterView<?> parent,
									final View view, final int position,
									final long id) {
								// Passes a gift tap on as a click on the strip, which onClick
								// sends to the gift screen with request 4377.
								giftView.performClick();
							}
						});
				giftList.setAdapter(giftAdapter);
				giftView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onGetUserReceiveGiftViewFail() {
		LogUtil.e(TAG, "获取礼物异常");
	}

	@Override
	public void refreshGetMedalList(GetMedalListResponse response) {

	}

	@Override
	public void onGetCollectNum(int num) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
