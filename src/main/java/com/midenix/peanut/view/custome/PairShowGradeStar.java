/*
 * Displays a fixed rating by making star buttons visible in a chain: showStars(3) makes buttons 1
 * to 3 visible. Values outside 1 to 5 change nothing, and no star is ever hidden, so stars from an
 * earlier call stay visible.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.midenix.peanut.R;

public class PairShowGradeStar extends LinearLayout {
	private Context context;
	private View rootView;
	private ImageButton startOneBtn, startTwoBtn, startThreeBtn, startFourBtn,
			startFiveBtn;


	/**
	 * Inflates the layout under this view and keeps the five buttons that showStars reveals.
	 */
	public PairShowGradeStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = factory.inflate(R.layout.pair_show_grage_view, this);
		startOneBtn = (ImageButton) rootView
				.findViewById(R.id.start_one);
		startTwoBtn = (ImageButton) rootView
				.findViewById(R.id.start_two);
		startThreeBtn = (ImageButton) rootView
				.findViewById(R.id.start_three);
		startFourBtn = (ImageButton) rootView.findViewById(R.id.start_four);
		startFiveBtn = (ImageButton) rootView.findViewById(R.id.start_five);

		this.context = context;
	}

	/**
	 * Case 5 reuses the four-star chain and then shows the fifth button.
	 */
	public void showStars(int stars) {

		switch (stars) {
		case 1:
			showOneStar();
			break;
		case 2:
			showTwoStars();
			break;
		case 3:
			showThreeStars();
			break;
		case 4:
			showFourStars();
			break;
		case 5:
			showFourStars();
			if (startFiveBtn != null)
				startFiveBtn.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void showFourStars() {
		showThreeStars();
		if (startFourBtn != null)
			startFourBtn.setVisibility(View.VISIBLE);
	}

	private void showThreeStars() {
		showTwoStars();
		if (startThreeBtn != null)
			startThreeBtn.setVisibility(View.VISIBLE);
	}

	private void showTwoStars() {
		showOneStar();
		if (startTwoBtn != null)
			startTwoBtn.setVisibility(View.VISIBLE);
	}

	private void showOneStar() {
		if (startOneBtn != null)
			startOneBtn.setVisibility(View.VISIBLE);
	}

}
