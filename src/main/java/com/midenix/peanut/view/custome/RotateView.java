/*
 * Flips between two full-size child layouts with a RotateAnimation centred on this view, swapping
 * the visible child halfway through. addViews must be called first to supply both faces. show,
 * startAnimation and onClick each start an animation and register this view for its
 * interpolated-time callbacks. The animating flag makes interpolatedTime call setHint once per
 * animation, and setHint hides the child held in currentView and shows the other.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RotateView extends LinearLayout implements View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

	private LinearLayout firstView;
	private LinearLayout secondView;
	/**
	 * True from the start of an animation until its mid-turn face swap has run.
	 */
	private boolean animating;
	/**
	 * The face that setHint will hide; onClick sets it, and startAnimation() toggles it.
	 */
	private View currentView;
	private RotateAnimation animation;
	private Context context;

	public RotateView(Context context) {
		super(context);
		this.context = context;
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void addViews(LinearLayout firstView, LinearLayout secondView) {
		this.firstView = firstView;
		this.secondView = secondView;
		this.addView(this.firstView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(this.secondView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void show(int type) {
		this.animating = true;
		RotateAnimation animation = null;
		// The pivot is the view's centre; before layout the size is 0, so the pivot falls at the
		// top-left corner.
		float cx = this.getWidth() / 2f;
		float cy = this.getHeight() / 2f;
		// Only types 0 and 1 start an animation, though any other value still sets animating.
		// currentView is left as it is, so the swap hides whichever face was last recorded.
		if (type == 0) {
			animation = new RotateAnimation(cx, cy, true);
		} else if (type == 1) {
			animation = new RotateAnimation(cx, cy, false);
		}
		if (animation != null) {
			this.animation = animation;
			animation.setInterpolatedTimeListener(this);
			animation.setFillAfter(true);
			this.startAnimation(animation);
		}
	}
	
	public void startAnimation() {
		this.animating = true;
		float cx = this.getWidth() / 2f;
		float cy = this.getHeight() / 2f;
		animation = new RotateAnimation(cx, cy, false);
		animation.setInterpolatedTimeListener(this);
		animation.setFillAfter(true);
		this.startAnimation(animation);
		// Toggled right after starting. From null, the first call sets firstView, so firstView is
		// hidden and secondView shown at mid-turn; the next call sets secondView and swaps back.
		if (currentView == this.firstView) {
			currentView = this.secondView;
		} else {
			currentView = this.firstView;
		}
	}
	
	public void stopAnimation() {
		if (animation != null) {
			animation.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		animating = true;
		// The clicked face becomes the one to hide; a click from any other view starts nothing.
		currentView = view;
		RotateAnimation animation = null;
		float cx = this.getWidth() / 2f;
		float cy = this.getHeight() / 2f;
		if (firstView == view) {
			animation = new RotateAnimation(cx, cy, false);
		} else if (secondView == view) {
			animation = new RotateAnimation(cx, cy, true);
		}
		if (animation != null) {
			this.animation = animation;
			animation.setInterpolatedTimeListener(this);
			animation.setFillAfter(true);
			this.startAnimation(animation);
		}
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		if (animating) {
			// Strictly greater than 0.5, so the swap happens on the first frame past the halfway
			// point.
			if (interpolatedTime > 0.5f) {
				setHint();
				animating = false;
			}
		} else {
			return;
		}
	}

	public void setHint() {
		// No swap happens while this view is GONE, and a currentView that is neither face changes
		// nothing.
		if (getVisibility() != View.GONE) {
			if (this.currentView == firstView) {
				this.firstView.setVisibility(View.GONE);
				this.secondView.setVisibility(View.VISIBLE);
			} else if (this.currentView == secondView) {
				this.secondView.setVisibility(View.GONE);
				this.firstView.setVisibility(View.VISIBLE);
			}
		}
	}
}
