/*
 * Feeds a ListView with a mixed list of user cards and note posts, choosing a row layout for each
 * item and filling it through holder objects made for each layout. getItemViewType maps each item
 * to a type code, and getView uses that code to pick the layout, reuse the recycled row's holder
 * from its tag, and bind the data; topic and Q&A notes share createType3Item, and both note
 * layouts share bindCommonHead for the author header. Taps on the greet, like and praise buttons
 * go out through the static listener, and refreshData later sets the matching flag on the item and
 * redraws. Items arrive through addData and addAdertisement and are removed only by clearData.
 */
package com.midenix.peanut.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.Advertisement;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.LBSs;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ITab1View;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.custome.AutoCloseDialog;
import com.midenix.peanut.view.custome.MyAmimatorListener;
import com.midenix.peanut.view.custome.MyGridLayoutManager;
import com.midenix.peanut.view.custome.Tab1LayoutListDivider;
import com.midenix.peanut.view.fragmentimpl.Tab1Fragment;

import java.util.ArrayList;
import java.util.List;

public class Tab1ListAdapter extends BaseAdapter{

	/**
	 * Holds UserView, RecommendNotesView and Advertisement objects together, and getItemViewType
	 * tells them apart by class; the position given to getView and passed to the listener indexes
	 * straight into this list.
	 */
	private final ArrayList<Object> items = new ArrayList<Object>();
	ITab1View tab1View;
	/**
	 * Shared by every note row: createPraiseAnim builds it lazily, and its end listener sets it
	 * back to null so the next praise tap starts a fresh set.
	 */
	AnimatorSet praiseAnimator;
	/**
	 * Static, so one listener is shared by every instance of this adapter, and setAdapterListener
	 * on any instance replaces it for all of them; the click handlers check it for null and do
	 * nothing until one is set.
	 */
	static Tab1ListAdapterListener listener;

	private static final String logTag = Tab1ListAdapter.class.getSimpleName();

	/**
	 * Row type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount()
	 * minus one, because ListView recycles rows by type.
	 */
	public static final int USERVIEW_TYPE     = 0;
	public static final int COMMONNOTE_TYPE   = 1;
	public static final int TOPICNOTE_TYPE    = 2;
	public static final int QA_TYPE           = 3;
	private SmileyParser smileyParser;
	/**
	 * Action codes passed to the listener with each click and later given back to refreshData to
	 * choose which flag to set.
	 */
	public static final int HI_TAG 			= 1;
	public static final int LOVE_TAG   		= 2;
	public static final int NOTE_PRAISE_TAG = 3;
	/**
	 * The SmileyParser is fetched once here with the application context and reused whenever topic
	 * and Q&A text is bound.
	 */
	public Tab1ListAdapter(ITab1View tab1View) {
		this.tab1View = tab1View;
		smileyParser = SmileyParser.getInstance(MyApplication.getInstance().getApplicationContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when the list is cleared and refilled.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Upper bound on the row types reported to ListView; getItemViewType returns values from 0
		// to 4.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Only RecommendNotesView and UserView get a specific layout. Notes whose type is not 1, 2
		// or 3, advertisements and any other object fall through to 4. Example: a note of type 2
		// returns TOPICNOTE_TYPE, and an Advertisement returns 4.
		Object obj = items.get(position);
		if(obj instanceof RecommendNotesView) {
			RecommendNotesView item = (RecommendNotesView) obj;
			if(item.getNotesType() == 1) {
				return COMMONNOTE_TYPE;//Item2
			}else if(item.getNotesType() == 2) {
				return TOPICNOTE_TYPE;//Item3
			}else if(item.getNotesType() == 3) {
				return QA_TYPE;//Item3
			}
		}else if(obj instanceof UserView) {
			return USERVIEW_TYPE;//Item1
		}
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type decides both the layout and the holder class cast from the recycled row's tag;
		// ListView only hands back a convertView created for the same type, which keeps those
		// casts matching.
		final int itemViewType = getItemViewType(position);
		if(itemViewType == USERVIEW_TYPE) {
			final ViewHolder1 holder;
			if(convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.tab1_list_item_type_1, null);
				// The holder is stored as the row's tag so that a recycled row skips the
				// findViewById lookups.
				holder = new ViewHolder1(convertView, position);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder1) convertView.getTag();
			}

			LogUtil.i("createItem1", "position = " + position + convertView.getTag().getClass().getSimpleName());
			LogUtil.i("bindDataToItem1", "bind item 1");
			final UserView userView = (UserView) items.get(position);
			// The listeners are set again on every bind because the row may be recycled for
			// another position; each closure captures this call's userView and position.
			holder.hiButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						// The button is passed along so the caller can give it back to refreshData
						// as the anchor for the confirmation dialog.
						listener.sayHi(userView, position, HI_TAG, holder.hiButton);
					}
				}
			});
			holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						listener.sayHi(userView, position, LOVE_TAG, holder.favoriteButton);
					}
				}
			});
			if(userView != null) {
				// An empty icon URL sets the default drawable directly; otherwise Picasso loads a
				// round image 140dp square, with the default icon as both placeholder and error
				// image.
				if(!StringUtil.isEmpty(userView.getUserIcon())) {
					PicassoUtil.loadRoundImg(userView.getUserIcon(), holder.headImage,
                            UIUtils.dip2px(140), UIUtils.dip2px(140), R.drawable.default_icon, R.drawable.default_icon);
				}else {
					holder.headImage.setImageResource(R.drawable.default_icon);
				}

				holder.nickText.setText(userView.getNickName());
				//最近活动时间
				LogUtil.i(logTag, "the user activetime is :: " + userView.getActiveTime());
				holder.activeTimeText.setText(TimeUtil.whatTime(userView.getActiveTime()));

				holder.ageText.setText(userView.getAge() + "岁");
				holder.degreeText.setText(userView.getEducation());
				// Read as a two-element array, with index 0 and 1 passed in the same order as the
				// app's own latitude and longitude.
				double [] location = userView.getUserGEO();
				if(location != null) {
					String distance = LBSs.getDistance(MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude(), location[0], location[1]);
					holder.locationText.setText(distance);
				}else {
					// Cleared explicitly so that a recycled row does not keep the previous user's
					// distance.
					holder.locationText.setText("");
				}
				holder.signatureText.setText(userView.getSign());

				// A non-zero flag, which refreshData sets after a successful greeting, greys out
				// the button and makes it unclickable; both branches set every property, so a
				// recycled row never keeps the previous user's state.
				if(userView.getIsSayHi() == 0) {//未打招呼
					holder.hiButton.setBackgroundResource(R.drawable.hi_btn_bg_selector);
					holder.hiIcon.setBackgroundResource(R.drawable.button_hi_icon);
					holder.hiText.setText("打招呼");
					holder.hiText.setTextColor(Color.parseColor("#93a0ab"));
					holder.hiButton.setClickable(true);
				}else {
					holder.hiButton.setBackgroundResource(R.drawable.transparent);
					holder.hiIcon.setBackgroundResource(R.drawable.button_hi_grey);
					holder.hiText.setText("Hi过了");
					holder.hiText.setTextColor(Color.parseColor("#c8cfd6"));
					holder.hiButton.setClickable(false);
				}

				// The same two-state pattern for the like flag, which refreshData sets when given
				// LOVE_TAG.
				if(userView.getIsCollect() == 0) {//未收藏
					holder.favoriteButton.setBackgroundResource(R.drawable.hi_btn_bg_selector);
					holder.favoriteIcon.setBackgroundResource(R.drawable.button_favorite_icon);
					holder.favoriteText.setText("喜欢");
					holder.favoriteText.setTextColor(Color.parseColor("#93a0ab"));
					holder.favoriteButton.setClickable(true);
				}else {
					holder.favoriteButton.setBackgroundResource(R.drawable.transparent);
					holder.favoriteIcon.setBackgroundResource(R.drawable.button_favorite_grey);
					holder.favoriteText.setText("喜欢过了");
					holder.favoriteText.setTextColor(Color.parseColor("#c8cfd6"));
					holder.favoriteButton.setClickable(false);
				}
			}

		}else if(itemViewType == COMMONNOTE_TYPE) {
			final ViewHolder2 holder;
			if(convertView == null) { 
				convertView = View.inflate(parent.getContext(), R.layout.tab1_list_item_type_2_2, null);
				holder = new ViewHolder2(convertView);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder2) convertView.getTag();
			}

			LogUtil.i("createItem2", "position = " + position + convertView.getTag().getClass().getSimpleName());

			Object obj = items.get(position);

			if(obj != null) {
				if(obj instanceof RecommendNotesView) {
					final RecommendNotesView noteView = (RecommendNotesView) obj;
					// Captured so that the input box opened from the airplane button is tied to
					// this row's view.
					final View itemView = convertView;
					holder.praiseButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(listener != null) {
								// A praise is sent only while the note's flag is 0; otherwise a
								// toast is shown. The flag itself is set later by refreshData.
								if(noteView.getIsPraiseNotes() == 0) {
									listener.notePraise(noteView, position, NOTE_PRAISE_TAG, holder.praiseButton);
									//动画
									createPraiseAnim(holder);
									// The animation is built for this holder and started right
									// away; its end listener switches the icon to the praised
									// drawable.
									praiseAnimator.start();
								}else {
									ToolsUtil.showToast(MyApplication.getInstance().getApplicationContext(), "已赞过了");
								}
							}
						}
					});
					holder.airplaneButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The view interface is cast to Tab1Fragment to open its input box, so
							// tab1View must be that fragment.
							if(tab1View != null) {
								((Tab1Fragment)tab1View).openInputBox(itemView, noteView);
							}
						}
					});
					bindCommonHead(holder, noteView);

					// The column count follows the photo count: 1 photo gives 1 column, 4 photos
					// give a 2 by 2 grid, and any other count gives 3 columns, so 5 photos make
					// two rows of 3 and 2.
					ArrayList<ImageView> photos = noteView.getNotesPhotos();
					if(photos != null && photos.size() > 0) {
						holder.picLayout.setVisibility(View.VISIBLE);
						RecyclerView picList = holder.picList;
						GridLayoutManager gridLayoutManager;
						if(photos == null) {
							gridLayoutManager = null;
						}else {
							if(photos.size() == 1) {
								gridLayoutManager = new MyGridLayoutManager(MyApplication.getInstance().getApplicationContext(), 1, photos.size());
							}else if(photos.size() == 4) {
								gridLayoutManager = new MyGridLayoutManager(MyApplication.getInstance().getApplicationContext(), 2, photos.size());
							}else {
								gridLayoutManager = new MyGridLayoutManager(MyApplication.getInstance().getApplicationContext(), 3, photos.size());
							}
						}
						gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
						gridLayoutManager.setSmoothScrollbarEnabled(false);
						// A new layout manager and a new ItemType2ListAdapter are created on every
						// bind, so the grid shows this note's photos even on a recycled row.
						picList.setLayoutManager(gridLayoutManager);
						if(photos != null && noteView != null) {
							picList.setAdapter(new ItemType2ListAdapter(photos, noteView.getNotesContent(), noteView.getNickName(), noteView.getUserIcon(), noteView.getUserId(), noteView.getNotesId()));
						}
					}else {//没有照片的时候
						holder.picLayout.setVisibility(View.GONE);
					}

					//信息
					if(StringUtil.isEmpty(noteView.getNotesContent())) {
						holder.contentText.setVisibility(View.GONE);
					}else {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(noteView.getNotesContent());
					}
					//赞数量
					holder.praiseCountText.setText(String.valueOf(noteView.getPraiseCount()));
					//点赞状态
					if(noteView.getIsPraiseNotes() == 0) {
						// Only the unpraised branch sets clickable; the praised branch leaves
						// clickability as it was, and taps there are sorted out by the flag check
						// in the click handler.
						holder.praiseButton.setClickable(true);
						holder.praiseIcon.setBackgroundResource(R.drawable.praise_nor);
						holder.praiseCountText.setTextColor(Color.parseColor("#93a0ab"));
					}else {
						holder.praiseIcon.setBackgroundResource(R.drawable.praise_foc);
						holder.praiseCountText.setTextColor(Color.parseColor("#93a0ab"));
					}
				}
			}
		}else if(itemViewType == TOPICNOTE_TYPE) {
			// Topic and Q&A notes share one layout and holder; createType3Item picks the link text
			// and background by notes type.
			convertView = 	createType3Item(position, convertView, parent);

		}else if(itemViewType == QA_TYPE) {
			convertView = 	createType3Item(position, convertView, parent);
		}else if(convertView == null) {
			// Type 4 rows, such as advertisements, get an empty placeholder View with no content,
			// and a recycled one is returned as it is.
			convertView = new View(parent.getContext());
		}
		return convertView;
	}

	/**
	 * Lazily creates the shared set and adds a pulse on the praise icon: scale goes 1.0, 1.3, 1.0
	 * over 500 ms, then repeats once in reverse, so one tap animates for about 1000 ms. It also
	 * adds an end listener that clears the shared field and shows the praised state.
	 */
	protected void createPraiseAnim(final ViewHolder2 holder) {
		if(praiseAnimator == null) {
			praiseAnimator = new AnimatorSet();
		}
		praiseAnimator.addListener(new MyAmimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Setting the field to null here makes the next createPraiseAnim build a new set
				// instead of adding to a finished one.
				praiseAnimator = null;
				holder.praiseIcon.setBackgroundResource(R.drawable.praise_foc);
				holder.praiseCountText.setTextColor(Color.parseColor("#93a0ab"));
			}
		});
		if(holder.praiseIcon != null) {
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);
			ObjectAnimator heartAnim = ObjectAnimator.ofPropertyValuesHolder(holder.praiseIcon, pvhX,pvhY);
			heartAnim.setDuration(500);
			heartAnim.setRepeatCount(1);
			heartAnim.setRepeatMode(ObjectAnimator.REVERSE);
			praiseAnimator.playTogether(heartAnim);
		}
	}

	//头像和昵称的布局
	private static void bindCommonHead(BaseHolder holder , RecommendNotesView noteView) {
		//1.加载用户图像
		//2.昵称
		//3.发表时间
		//4.年龄
		//5.学历
		//6.距离
		RecommendNotesView item = noteView;
		// Fills the author header that ViewHolder2 and ViewHolder3 inherit from BaseHolder; a null
		// note leaves the header as it was.
		if(item != null) {
			// An empty icon URL skips loading and shows the default icon.
			if(!StringUtil.isEmpty(item.getUserIcon())) {
				// Loaded at 40dp square with the default icon as both placeholder and error image,
				// smaller than the 140dp round image on user cards.
				PicassoUtil.loadAvatarImg(item.getUserIcon(), holder.mUserHead,UIUtils.dip2px(40), UIUtils.dip2px(40)
						, R.drawable.default_icon, R.drawable.default_icon);
			}else {
				holder.mUserHead.setImageResource(R.drawable.default_icon);
			}

			holder.nickText.setText(item.getNickName());
			// The publish time is formatted by TimeUtil.whatTime, the same helper the user card
			// uses for its active time.
			holder.timeText.setText(TimeUtil.whatTime(item.getPublishTime()));
			holder.ageText.setText(item.getAge() + "岁");
			holder.degreeText.setText(item.getEducation());

			double location[] = item.getUserGEO();
			// Index 0 and 1 are passed in the same order as the app's own latitude and longitude.
			// When there is no location, the text view is emptied.
			if(location != null) {
				String distance = LBSs.getDistance(MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude(), location[0], location[1]);
				holder.locationText.setText(distance);
			}else {
				holder.locationText.setText("");
			}
		}
	}
	//QA和话题类型
	private View createType3Item(int position, View convertView, ViewGroup parent) {
		// Returns either the recycled row or a newly inflated one with a ViewHolder3 stored as its
		// tag; getView assigns the result back to convertView.
		View item = null;
		final ViewHolder3 holder;
		if(convertView == null) {
			item = View.inflate(parent.getContext(), R.layout.tab1_list_item_type_3_2, null);
			holder = new ViewHolder3(item);
			item.setTag(holder);
		}else {
			item = convertView;
			holder = (ViewHolder3) convertView.getTag();
		}
		LogUtil.i("createItem3", "position = " + position + item.getTag().getClass().getSimpleName());


		Object obj = items.get(position);
		if(obj != null) {
			if(obj instanceof RecommendNotesView) {
				final RecommendNotesView noteView = (RecommendNotesView) obj;

				// Tapping the avatar opens HerSpaceActivity for the note's author;
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
				// application context rather than from an activity.
				holder.mUserHead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), HerSpaceActivity.class);
						intent.putExtra("KEY_USERID", noteView.getUserId());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MyApplication.getInstance().getApplicationContext().startActivity(intent);
					}
				});
				bindCommonHead(holder, noteView);
				if(StringUtil.isEmpty(noteView.getNotesContent())) {
					holder.signatureText.setVisibility(View.GONE);
				}else {
					holder.signatureText.setVisibility(View.VISIBLE);
					// The smiley spans are sized to the d_16 dimension in pixels, so emoticons
					// scale with that resource.
					int expressionSize = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.d_16);
					holder.signatureText.setText(smileyParser.addSmileySpansBySize(noteView.getNotesContent(), expressionSize));
				}

				// Type 2 shows the topic content with the topic background and type 3 shows the
				// Q&A content; getItemViewType routes only these two types here.
				if(noteView.getNotesType() == 2) {//话题
					holder.linkText.setText(noteView.getTopicContent());
					holder.linkImage.setBackgroundResource(R.drawable.topic_bg_left);
				}else if(noteView.getNotesType() == 3) {//Q&A
					holder.linkText.setText(noteView.getQaContent());
					holder.linkImage.setBackgroundResource(R.drawable.topic_bg_left_qa);
				}
			}
		}

		return item;
	}

	/**
	 * Holder for user-card rows, caching every view that getView rewrites on each bind.
	 */
	public class ViewHolder1 {
		private android.widget.ImageView headImage;
		private TextView nickText;
		private TextView activeTimeText;
		private TextView ageText;
		private TextView degreeText;
		private TextView locationText;
		private TextView signatureText;

		LinearLayout hiButton;
		private android.widget.ImageView hiIcon;
		private TextView hiText;

		LinearLayout favoriteButton;
		private android.widget.ImageView favoriteIcon;
		private TextView favoriteText;
		public ViewHolder1(View view, int position) {
			headImage = (android.widget.ImageView) view.findViewById(R.id.type1_item_head);
			nickText = (TextView) view.findViewById(R.id.type1_item_nick);
			activeTimeText = (TextView) view.findViewById(R.id.type1_item_active_time);
			ageText = (TextView) view.findViewById(R.id.type1_item_age);
			degreeText = (TextView) view.findViewById(R.id.type1_item_degree);
			locationText = (TextView) view.findViewById(R.id.type1_item_location);
			signatureText = (TextView) view.findViewById(R.id.type1_item_signature);

			hiButton = (LinearLayout) view.findViewById(R.id.type1_item_hi);
			hiIcon = (android.widget.ImageView) view.findViewById(R.id.type1_item_hi_icon);
			hiText = (TextView) view.findViewById(R.id.type1_item_hi_text);

			favoriteButton = (LinearLayout) view.findViewById(R.id.type1_item_favorite);
			favoriteIcon = (android.widget.ImageView) view.findViewById(R.id.type1_item_favorite_icon);
			favoriteText = (TextView) view.findViewById(R.id.type1_item_favorite_text);
		}
	}

	/**
	 * Holder for common notes, adding the photo grid, content text, praise and reply controls to
	 * the header views from BaseHolder.
	 */
	public static class ViewHolder2 extends BaseHolder{
		private LinearLayout picLayout;
		private RecyclerView picList;

		private TextView contentText;

		LinearLayout praiseButton;
		private android.widget.ImageView praiseIcon;
		private TextView praiseCountText;

		private LinearLayout airplaneButton;
		public ViewHolder2(View view) {
			super(view);
			picLayout = (LinearLayout) view.findViewById(R.id.type2_item_pic_layout);
			picList = (RecyclerView) view.findViewById(R.id.type2_item_list_pic);
			// The divider is added once here because it stays on the RecyclerView across rebinds;
			// adding it on each bind would stack dividers.
			picList.addItemDecoration(new Tab1LayoutListDivider(MyApplication.getInstance().getApplicationContext()));
			contentText = (TextView) view.findViewById(R.id.type_item_signature_layout);
			praiseButton = (LinearLayout) view.findViewById(R.id.type2_item_praise_btn);
			praiseIcon = (android.widget.ImageView) view.findViewById(R.id.type2_item_praise_btn_icon);
			praiseCountText = (TextView) view.findViewById(R.id.type2_item_praise_btn_num);
			airplaneButton = (LinearLayout) view.findViewById(R.id.type2_item_airplane_btn);
		}
	}

	/**
	 * Holder for topic and Q&A rows: the header, the content text and a link area whose text and
	 * image depend on the notes type.
	 */
	public static class ViewHolder3 extends BaseHolder{

		private TextView signatureText;

		private android.widget.ImageView linkImage;
		private TextView linkText;
		private LinearLayout linkLayout;
		public ViewHolder3(View view) {
			super(view);
			signatureText = (TextView) view.findViewById(R.id.type_item_signature_3_layout);
			linkImage = (android.widget.ImageView) view.findViewById(R.id.type3_item_link_pic);
			linkText = (TextView) view.findViewById(R.id.type3_item_link_text);
			linkLayout = (LinearLayout) view.findViewById(R.id.type3_item_link_layout);
		}
	}


	public static class ViewHolder4 {
		public ViewHolder4(View view) {}
	}

	public class AdViewHolder {
		public AdViewHolder(View view, int position) {

		}
	}

	/**
	 * Views of the author header shared by both note layouts, so both layouts must contain these
	 * ids.
	 */
	public static class BaseHolder {
		public android.widget.ImageView mUserHead;

		private TextView nickText;
		private TextView timeText;
		private TextView ageText;
		private TextView degreeText;
		private TextView locationText;

		public BaseHolder(View view) {
			mUserHead = (android.widget.ImageView) view.findViewById(R.id.type_item_common_head_pic);
			nickText = (TextView) view.findViewById(R.id.type_item_common_head_nick);
			timeText = (TextView) view.findViewById(R.id.type_item_common_head_time);
			ageText = (TextView) view.findViewById(R.id.type_item_common_head_age);
			degreeText = (TextView) view.findViewById(R.id.type_item_common_head_degree);
			locationText = (TextView) view.findViewById(R.id.type_item_common_head_location);
		}
	}

	/**
	 * Appends to the end and redraws, and a null list is ignored; positions already shown stay
	 * valid because nothing is inserted in front of them.
	 */
	public void addData(List list) {
		if(items == null || list == null) {
			return;
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Callback for actions on user cards and notes; the index and type it receives are what
	 * refreshData takes back to update the row.
	 */
	public interface Tab1ListAdapterListener {
		public void sayHi(UserView userView, int index,int type, View parent);
		public void notePraise(RecommendNotesView noteView, int index, int type, View parent);
	}

	/**
	 * Writes the static field, so the last listener set wins for every adapter.
	 */
	public void setAdapterListener(Tab1ListAdapterListener listener) {
		Tab1ListAdapter.listener = listener;
	}

	/**
	 * Sets the flag that matches indexType on the item at index and redraws, so the next bind
	 * shows the done state. HI_TAG and LOVE_TAG also show a dialog anchored at parent;
	 * NOTE_PRAISE_TAG raises the count by one, so 7 becomes 8. The item at index must be of the
	 * class the tag implies, or the cast throws ClassCastException.
	 */
	public void refreshData(int index, int indexType, View parent) {
		if(indexType == HI_TAG) {
			UserView userView = (UserView) items.get(index);
			userView.setIsSayHi(1);
			AutoCloseDialog.create(R.drawable.remind_hi, "打招呼成功").show(parent);
		}else if(indexType == LOVE_TAG) {
			UserView userView = (UserView) items.get(index);
			userView.setIsCollect(1);
			AutoCloseDialog.create(R.drawable.remind_heart, "已添加喜欢").show(parent);
		}else if(indexType == NOTE_PRAISE_TAG) {
			RecommendNotesView notesView = (RecommendNotesView) items.get(index);
			notesView.setIsPraiseNotes(1);
			notesView.setPraiseCount(notesView.getPraiseCount() + 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the list redraws only after a later addData,
	 * addAdertisement or an explicit notify.
	 */
	public void clearData() {
		if(items != null) {
			items.clear();
		}
	}

	/**
	 * Appends one advertisement, which getItemViewType maps to type 4 and getView shows as an
	 * empty placeholder.
	 */
	public void addAdertisement(Advertisement ad) {
		if(items != null) {
			items.add(ad);
			notifyDataSetChanged();
		}
	}
}
