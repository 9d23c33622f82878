/*
 * A five-star rating control. A click lights the stars from the first up to the clicked one,
 * queues a scale bounce for each lit star and reports the count to a SelectedStarListener. The
 * bounces collect in one shared AnimatorSet that statAnim starts; statAnim also chooses a prompt
 * icon and a random phrase. When the bounces end, a second set is prepared that slides the star
 * row off to the left while swapping the hint text for the prompt. Its end handler reports 0 and
 * animates everything back into place.
 */
package com.midenix.peanut.view.custome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;

import java.util.Random;

public class GradeStar extends LinearLayout implements View.OnClickListener {
    private View gradeView;
    private ImageButton startOne;
    private ImageButton startTwo;
    private ImageButton startThree;
    private ImageButton startFour;
    private ImageButton startFive;

    private SelectedStarListener listener;
    private Animator gradeAnimator = null;
    private int starDrawable = R.drawable.star_default;
    private int selectedStarDrawable = R.drawable.star_foc;
    LinearLayout starLayout;
    TextView promptText;
    private Context context;
    private ImageView promptIcon;
    private TextView promptLabel;
    RelativeLayout promptLayout;

    private Animator promptAnimator = null;
    private Animator resetAnimator = null;

    public GradeStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gradeView = layoutInflater.inflate(R.layout.grage_view, this);
        startOne = (ImageButton) gradeView.findViewById(R.id.start_one);
        startTwo = (ImageButton) gradeView.findViewById(R.id.start_two);
        startThree = (ImageButton) gradeView.findViewById(R.id.start_three);
        startFour = (ImageButton) gradeView.findViewById(R.id.start_four);
        startFive = (ImageButton) gradeView.findViewById(R.id.start_five);
        startOne.setOnClickListener(this);
        startTwo.setOnClickListener(this);
        startThree.setOnClickListener(this);
        startFour.setOnClickListener(this);
        startFive.setOnClickListener(this);

        promptText = (TextView) findViewById(R.id.grade_text_prompt);
        starLayout = (LinearLayout) findViewById(R.id.grade_star_layout);
        promptIcon = (ImageView) findViewById(R.id.grade_prompt_icon);
        promptLabel = (TextView) findViewById(R.id.grade_prompt_tv);
        promptLayout=(RelativeLayout)findViewById(R.id.grade_prompt);
        this.context = context;
    }

    /**
     * Resets all stars so the new drawables show at once, which also clears any visible selection.
     */
    public void setStarDrawable(int starDrawable, int selectedStarDrawable) {
        this.starDrawable = starDrawable;
        this.selectedStarDrawable = selectedStarDrawable;
        resetStars();
    }


    @Override
    public void onClick(View view) {
        // All stars return to unselected first, so a lower rating after a higher one turns the
        // extra stars off.
        resetStars();
        switch (view.getId()) {
            case R.id.start_one:
                fillStarsToOne();
                notifyListener(1);
                break;
            case R.id.start_two:
                fillStarsToTwo();
                notifyListener(2);
                break;
            case R.id.start_three:
                fillStarsToThree();
                notifyListener(3);
                break;
            case R.id.start_four:
                fillStarsToFour();
                notifyListener(4);
                break;
            case R.id.start_five:
                // Five reuses the four-star chain, then lights and bounces the fifth itself,
                // giving five bounces in order.
                fillStarsToFour();
                startFive.setBackgroundResource(selectedStarDrawable);
                animateStar(startFive);
                notifyListener(5);
                break;
        }
    }

    private void fillStarsToOne() {
        startOne.setBackgroundResource(selectedStarDrawable);
        animateStar(startOne);
    }

    /**
     * Each fill method calls the one below it, so fillStarsToThree lights and queues star one,
     * then two, then three.
     */
    private void fillStarsToTwo() {
        fillStarsToOne();
        startTwo.setBackgroundResource(selectedStarDrawable);
        animateStar(startTwo);
    }

    private void fillStarsToThree() {
        fillStarsToTwo();
        startThree.setBackgroundResource(selectedStarDrawable);
        animateStar(startThree);
    }

    private void fillStarsToFour() {
        fillStarsToThree();
        startFour.setBackgroundResource(selectedStarDrawable);
        animateStar(startFour);
    }

    /**
     * The size is given in dp units.
     */
    public void setHintTextSize(int textSize) {
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Changes backgrounds only; queued animations and the listener are left as they are.
     */
    public void resetStars() {
        startOne.setBackgroundResource(starDrawable);
        startTwo.setBackgroundResource(starDrawable);
        startThree.setBackgroundResource(starDrawable);
        startFour.setBackgroundResource(starDrawable);
        startFive.setBackgroundResource(starDrawable);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyListener(int num) {
        if (listener != null) {
            listener.selectStars(num);
        }
    }

    public interface SelectedStarListener {
        public void selectStars(int starNum);
    }

    public void setStarListener(SelectedStarListener listener) {
        this.listener = listener;
    }

    /**
     * Adds this star's bounce to the shared set but does not start it; statAnim starts it. Only
     * the call that creates the set adds the end listener.
     */
    private void animateStar(View view) {
        // gradeAnimator is null before any click and after the last set has ended. The first star
        // of a click therefore creates the set and later stars join it, and further clicks before
        // statAnim keep adding to the same set.
        boolean firstStar = gradeAnimator == null;
        if (firstStar) {
            gradeAnimator = new AnimatorSet();
        }
        if (firstStar) gradeAnimator.addListener(new MyAmimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so the next click builds a fresh set.
                gradeAnimator = null;
                if (promptAnimator == null) {
                    promptAnimator = new AnimatorSet();
                }
                promptAnimator.addListener(new MyAmimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        promptAnimator = null;
                        // Reports 0 to the listener, which must have been set by then. It then
                        // returns the row to x 0 and all three views to full opacity over 500 ms.
                        listener.selectStars(0);
                        AnimatorSet resetSet = new AnimatorSet();
                        // These holders give only an end value, so each animation starts from
                        // wherever the view currently is.
                        PropertyValuesHolder backHolder = PropertyValuesHolder.ofFloat("x", 0);
                        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f);
                        ObjectAnimator backAnim = ObjectAnimator.ofPropertyValuesHolder(starLayout, backHolder, alphaHolder);
                        ObjectAnimator textSet = ObjectAnimator.ofPropertyValuesHolder(promptText, alphaHolder);
                        ObjectAnimator layoutSet = ObjectAnimator.ofPropertyValuesHolder(promptLayout, alphaHolder);
                        resetSet.playTogether(backAnim, textSet, layoutSet);
                        resetSet.setDuration(500);
                        resetSet.start();
                    }
                });
                // slide the stars out while fading the prompt in
                PropertyValuesHolder layoutX = PropertyValuesHolder.ofFloat("x", starLayout.getX(), -getWidth());
                PropertyValuesHolder holderAlpha1 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                PropertyValuesHolder holderAlpha2 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                // x runs from the row's current position to minus this view's width, which puts it
                // fully past the left edge. The same 1-to-0 holder also fades the hint text, while
                // the prompt layout goes from 0 to 1.
                ObjectAnimator layoutAnim = ObjectAnimator.ofPropertyValuesHolder(starLayout, layoutX, holderAlpha1);
                ObjectAnimator deToAnim = ObjectAnimator.ofPropertyValuesHolder(promptText, holderAlpha1);
                ObjectAnimator ptAnim = ObjectAnimator.ofPropertyValuesHolder(promptLayout, holderAlpha2);
                ((AnimatorSet) promptAnimator).playTogether(layoutAnim, deToAnim, ptAnim);
                promptAnimator.setDuration(500);
            }
        });
        if (view != null) {
            // Each star scales from 1 to 1.5 and back to 1 in a single 500 ms pass.
            PropertyValuesHolder holderOne = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f);
            PropertyValuesHolder holderTwo = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f);
            ObjectAnimator imgAnim = ObjectAnimator.ofPropertyValuesHolder(view, holderOne, holderTwo);
            imgAnim.setDuration(500);
            imgAnim.setRepeatCount(0);
            imgAnim.setRepeatMode(ValueAnimator.REVERSE);
            ((AnimatorSet) gradeAnimator).playTogether(imgAnim);
        }
    }


    /**
     * Only clears the stars; animations already queued are kept.
     */
    public void initGradeView() {
        LogUtil.i("initGradView", "init card ui");
        resetStars();
    }

    /**
     * gradeAnimator is non-null only after a star click, so this must follow one. Fewer than 3
     * stars picks one icon and 3 or more the other, so 2 gives imo_44.
     */
    public void statAnim(int notifyAmount) {
        gradeAnimator.start();
        if (notifyAmount < 3) {
            promptIcon.setBackgroundResource(R.drawable.imo_44);
        } else {
            promptIcon.setBackgroundResource(R.drawable.imo_09);
        }
        // Picks one phrase from the string array at random; nextInt throws if the array is empty.
        Random ran = new Random();
        String[] gradeWords = context.getResources().getStringArray(R.array.grade_marked_words);
        int index = ran.nextInt(gradeWords.length);
        promptLabel.setText(gradeWords[index]);
    }
}
