/*
 * Shows one user as a rating card: initData fills in the avatar, nickname, age and star widget. A
 * star choice made in the GradeStar child is forwarded through CardViewListener together with this
 * card and the current ScoreUserView. Callers also drive the card's look from outside: they tilt
 * it with setCardAngle, straighten it with setCardNoAngle, play one of two exit animations and
 * hide or show the user info block. Tapping the nickname opens HerSpaceActivity for the shown
 * user.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ScoreUserView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import java.util.Random;

public class Tab2CentreCardView extends RelativeLayout implements GradeStar.SelectedStarListener{

	private static final String TAG = Tab2CentreCardView.class.getSimpleName();

	private ImageView avatarView;

	private TextView nicknameView;

	private TextView ageView;

	private GradeStar starView;

	/**
	 * Set only by initData when it gets a non-null user; a null argument leaves the previous user
	 * in place, so pickCard and the nickname tap keep referring to it.
	 */
	private ScoreUserView userView;

	private MyLinearLayout tagContainer;
	private Animation cardAnim;
	private Animation cardAnimAlt;
	private LinearLayout userInfoLayout;
	private Context context;
	/**
	 * Null until setCardViewListener is called; while it is null, star picks are dropped and
	 * nickname taps do nothing.
	 */
	private CardViewListener listener;

	public Tab2CentreCardView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public Tab2CentreCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	/**
	 * Both constructors run this, so the two exit animations are loaded and every child view
	 * reference is bound before any public method can be called.
	 */
	private void initViews(Context context) {
		cardAnim = AnimationUtils.loadAnimation(context, R.anim.grade_card_anim);
		cardAnimAlt = AnimationUtils.loadAnimation(context, R.anim.grade_card_anim_2);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.grade_view_layout, this);
		starView = (GradeStar) findViewById(R.id.tab2_grade_star);
		avatarView = (ImageView) findViewById(R.id.tab2_card_image);
		nicknameView = (TextView) findViewById(R.id.tab2_card_nickname);
		ageView = (TextView) findViewById(R.id.tab2_card_age);
		userInfoLayout = (LinearLayout) findViewById(R.id.tab2_card_user_info);
		tagContainer = (MyLinearLayout) findViewById(R.id.tab2_card_tags);
		// Registering this card as the star callback is how selectStars receives ratings.
		starView.setStarListener(this);
		nicknameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both a listener and a user must be present; the activity receives the user id
				// under the extra key KEY_USERID.
				if(listener!=null&&userView!=null){
					Intent intent = new Intent(Tab2CentreCardView.this.context, HerSpaceActivity.class);
					intent.putExtra("KEY_USERID", userView.getUserId());
					// The activity is started from the view's context, which need not be an
					// Activity, so the new task flag is added.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Tab2CentreCardView.this.context.startActivity(intent);
				}
			}
		});
		// The listener returns false and consumes nothing, so avatar touches fall through to the
		// view's normal handling.
		avatarView.setOnTouchListener(new NoopTouchListener());
	}

	/**
	 * Each call appends one inflated label to the tag row with an 8 dp right margin, so labels
	 * line up left to right in call order.
	 */
	public void addLabel(String labelName){
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		mlp.rightMargin = UIUtils.dip2px(8);
		TextView label = (TextView) android.view.View.inflate(context, R.layout.card_label_item, null);
		label.setText(labelName);
		tagContainer.addView(label, mlp);
	}



	class NoopTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

	}

	public void removeFromeScreen(){

		// nextInt(2) yields 0 or 1 with equal odds, so each call picks one of the two exit
		// animations at random.
		Random random = new Random();
		int i = random.nextInt(2);
		if (i == 0) {
			startAnimation(cardAnim);
		} else {
			startAnimation(cardAnimAlt);
		}
	}

	/**
	 * 旋转
	 * @param angle
	 */
	public void setCardAngle(int angle){
		// Rotates about the card centre from 0 to angle in 1 ms, so the change looks instant;
		// fillAfter keeps the end angle, so a card set to 15 degrees stays tilted until another
		// animation replaces this one.
		RotateAnimation rotateAnimation = new RotateAnimation(0, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1);
		rotateAnimation.setFillAfter(true);
	    startAnimation(rotateAnimation);
	}

	/**
	 * 还原
	 */
	public void setCardNoAngle(){
		// A 0 to 0 rotation with fillAfter replaces any earlier tilt animation, which leaves the
		// card upright.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1);
		rotateAnimation.setFillAfter(true);
	    startAnimation(rotateAnimation);
	}




	@Override
	public void selectStars(int star) {
		if(listener!=null){
			// userView is still null here if initData has not yet received a user.
			listener.pickCard(this,star,userView);
		}
	}

	/**
	 * 隐藏用户信息
	 */
	public void hidenUserInfo() {
		userInfoLayout.setVisibility(INVISIBLE);
	}
	/**
	 * 显示用户信息
	 */
	public void showUserInfo(){
		userInfoLayout.setVisibility(VISIBLE);
	}

	public void setCardViewListener(CardViewListener listener){
		this.listener = listener;
	}

	public interface CardViewListener{
		void pickCard(Tab2CentreCardView v, int star, ScoreUserView user);
	}

	public void initData(ScoreUserView userView) {
		// The stars are reset first, even when userView is null, so a reused card never keeps the
		// previous rating.
		initCardUI();
		if (userView != null) {
			this.userView = userView;
			// The avatar loads at 252 dp square, with default_icon passed for both fallback
			// drawables.
			PicassoUtil.loadAvatarImg(userView.getUserIcon(), avatarView, UIUtils.dip2px(252), UIUtils.dip2px(252), R
					.drawable.default_icon, R.drawable.default_icon);
			nicknameView.setText(userView.getNickName());
			ageView.setText(userView.getAge() + "岁");
			// Only the tag count is logged; no tag views are added to tagContainer here.
			if (userView.getUserTagViewList() != null && userView.getUserTagViewList().size() > 0) {
				LogUtil.i(TAG, "the user tag size is :" + ":" + userView.getUserTagViewList().size());
				ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams
						.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
				mlp.rightMargin = (int) getResources().getDimension(R.dimen.d_12);
				android.view.View.inflate(context, R.layout
						.label_filter_grade_label_item, null);
			} else {
				LogUtil.i(TAG, "the user tag size is null");
			}
		}
	}


	public void initCardUI(){
		starView.initGradeView();
	}

	public void startStarAnim(int starX) {
		starView.statAnim(starX);
	}

	public void resetStar(){
		if(starView!=null){
			starView.resetStars();
		}
	}

}
