/*
 * Provides a five-star rating control. Each tap first resets every star, then lights stars 1 to n
 * by chained calls (selectFourStars calls selectThreeStars, and so on), and reports n to the
 * SelectedStarListener. Each lit star also gets a scale animator added to a shared AnimatorSet,
 * which only statAnim starts. setStarDrawable swaps the normal and selected backgrounds and clears
 * the current selection.
 */
package com.midenix.peanut.view.custome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;

import java.util.Random;

public class PairGradeStar extends LinearLayout implements View.OnClickListener {
	private Context context;
	private View rootView;
	private LinearLayout startOneLayout, startTwoLayout, startThreeLayout,
			startFourLayout, startFiveLayout;
	private ImageButton startOneBtn, startTwoBtn, startThreeBtn, startFourBtn,
			startFiveBtn;
	private TextView startOneText, startTwoText, startThreeText, startFourText,
			startFiveText;
	private LinearLayout gradeStarLayout;
	private RelativeLayout gradePrompt;
	private SelectedStarListener starListener;
	/**
	 * Shared set built lazily by animateStar and set back to null when it ends, so the next star
	 * tap starts a fresh set.
	 */
	private Animator animatorSet = null;
	/**
	 * Background defaults for unselected and selected stars; setStarDrawable replaces both.
	 */
	private int normalStarDrawable = R.drawable.mark_star_nor;
	private int preStarDrawable = R.drawable.mark_star_pre;

	private Animator resetAnimator = null;

	/**
	 * Only the XML-inflation constructor exists, so this view is created from layouts.
	 */
	public PairGradeStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = factory.inflate(R.layout.pair_grage_view, this);
		startOneLayout = (LinearLayout) rootView
				.findViewById(R.id.start_one);
		startTwoLayout = (LinearLayout) rootView
				.findViewById(R.id.start_two);
		startThreeLayout = (LinearLayout) rootView
				.findViewById(R.id.start_three);
		startFourLayout = (LinearLayout) rootView
				.findViewById(R.id.start_four);
		startFiveLayout = (LinearLayout) rootView
				.findViewById(R.id.start_five);
		startOneLayout.setOnClickListener(this);
		startTwoLayout.setOnClickListener(this);
		startThreeLayout.setOnClickListener(this);
		startFourLayout.setOnClickListener(this);
		startFiveLayout.setOnClickListener(this);

		startOneBtn = (ImageButton) rootView
				.findViewById(R.id.start_one_btn);
		startTwoBtn = (ImageButton) rootView
				.findViewById(R.id.start_two_btn);
		startThreeBtn = (ImageButton) rootView
				.findViewById(R.id.start_three_btn);
		startFourBtn = (ImageButton) rootView.findViewById(R.id.start_four_btn);
		startFiveBtn = (ImageButton) rootView.findViewById(R.id.start_five_btn);

		startOneText = (TextView) rootView.findViewById(R.id.start_one_tv);
		startTwoText = (TextView) rootView.findViewById(R.id.start_two_tv);
		startThreeText = (TextView) rootView.findViewById(R.id.start_three_tv);
		startFourText = (TextView) rootView.findViewById(R.id.start_four_tv);
		startFiveText = (TextView) rootView.findViewById(R.id.start_five_tv);
		gradeStarLayout = (LinearLayout) findViewById(R.id.grade_star_layout);
		gradePrompt = (RelativeLayout) findViewById(R.id.grade_prompt);
		this.context = context;
	}

	/**
	 * Resets at once so the new normal drawable shows; any current selection is cleared too.
	 */
	public void setStarDrawable(int normal, int pre) {
		this.normalStarDrawable = normal;
		this.preStarDrawable = pre;
		resetStars();
	}

	@Override
	public void onClick(View v) {
		// Resetting first is what clears the higher stars when a rating is lowered. For example, 4
		// then 2 resets all five and lights only stars 1 and 2.
		resetStars();
		switch (v.getId()) {
		case R.id.start_one:
			selectOneStar();
			notifyStarSelected(1);
			break;
		case R.id.start_two:
			selectTwoStars();
			notifyStarSelected(2);
			break;
		case R.id.start_three:
			selectThreeStars();
			notifyStarSelected(3);
			break;
		case R.id.start_four:
			selectFourStars();
			notifyStarSelected(4);
			break;
		case R.id.start_five:
			// Five builds on the four-star chain and adds only the fifth star.
			selectFourStars();
			startFiveBtn.setBackgroundResource(preStarDrawable);
			startFiveText.setTextColor(context.getResources().getColor(R.color.color_ffa633));
			animateStar(startFiveBtn);
			notifyStarSelected(5);
			break;
		}
	}

	private void selectOneStar() {
		startOneBtn.setBackgroundResource(preStarDrawable);
		startOneText.setTextColor(context.getResources().getColor(R.color.color_ffa633));
		animateStar(startOneBtn);
	}

	/**
	 * Each selectN calls the one below it first, so selecting three lights and animates stars 1, 2
	 * and 3 in that order.
	 */
	private void selectTwoStars() {
		selectOneStar();
		startTwoBtn.setBackgroundResource(preStarDrawable);
		startTwoText.setTextColor(context.getResources().getColor(R.color.color_ffa633));
		animateStar(startTwoBtn);
	}

	private void selectThreeStars() {
		selectTwoStars();
		startThreeBtn.setBackgroundResource(preStarDrawable);
		startThreeText.setTextColor(context.getResources().getColor(R.color.color_ffa633));
		animateStar(startThreeBtn);
	}

	private void selectFourStars() {
		selectThreeStars();
		startFourBtn.setBackgroundResource(preStarDrawable);
		startFourText.setTextColor(context.getResources().getColor(R.color.color_ffa633));
		animateStar(startFourBtn);
	}

	/**
	 * Touches only backgrounds and text colours; the animator set and the listener are left as
	 * they are.
	 */
	public void resetStars() {
		startOneBtn.setBackgroundResource(normalStarDrawable);
		startTwoBtn.setBackgroundResource(normalStarDrawable);
		startThreeBtn.setBackgroundResource(normalStarDrawable);
		startFourBtn.setBackgroundResource(normalStarDrawable);
		startFiveBtn.setBackgroundResource(normalStarDrawable);

		startOneText.setTextColor(context.getResources().getColor(R.color.color_a4a4a4));
		startTwoText.setTextColor(context.getResources().getColor(R.color.color_a4a4a4));
		startThreeText.setTextColor(context.getResources().getColor(R.color.color_a4a4a4));
		startFourText.setTextColor(context.getResources().getColor(R.color.color_a4a4a4));
		startFiveText.setTextColor(context.getResources().getColor(R.color.color_a4a4a4));
	}

	private void notifyStarSelected(int which) {
		if (this.starListener != null)
			starListener.selectStars(which);
	}

	public interface SelectedStarListener {
		public void selectStars(int which);
	}

	public void setStarListener(SelectedStarListener starListener) {
		this.starListener = starListener;
	}

	/**
	 * Adds a 500 ms pulse for v to the shared set without starting it. A three-star tap adds three
	 * pulses that play together when statAnim runs. Every call also adds another end listener to
	 * the same set.
	 */
	private void animateStar(View v) {

		if (animatorSet == null)
			animatorSet = new AnimatorSet();

		animatorSet.addListener(new MyAmimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				animatorSet = null;
			}

		});
		if (v != null) {
			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
					v,
					PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f),
					PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f));
			objectAnimator.setDuration(500);
			// Plays once; the 1.0, 1.5, 1.0 keyframes already bring the star back to normal size.
			objectAnimator.setRepeatCount(0);
			objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			((AnimatorSet) animatorSet).playTogether(objectAnimator);
		}
	}

	public void initGradeView() {
		LogUtil.i("initGradView", "init card ui");
		resetStars();
	}

	/**
	 * Starts every pulse gathered since the set last ended. animatorSet is null unless a star was
	 * animated after the last end, and then this call throws NullPointerException.
	 */
	public void statAnim(int counts) {
		animatorSet.start();

		String[] words = this.context.getResources().getStringArray(
				R.array.grade_marked_words);
		Random ran = new Random();
	}

}
