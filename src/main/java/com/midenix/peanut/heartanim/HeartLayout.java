/*
 * Spawns floating heart images inside this RelativeLayout from a start point. A touch-down records
 * its screen position in pointX and pointY unless recording is switched off; the point setters can
 * fix the position instead. playDefault schedules batches that call addHeart. addHeart sizes each
 * heart from its decoded bitmap, builds a config from the layout's styled attributes, and starts a
 * fresh PathAnimator that adds the heart as a child. setPic replaces the image ids that addHeart
 * draws from, and clearAnimation removes every heart still on screen.
 */
package com.midenix.peanut.heartanim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

import java.util.Random;

public class HeartLayout extends RelativeLayout {

    /**
     * Saved by the constructors and reread on every addHeart call to build the heart config; the
     * one-argument constructor leaves it null and styleAttr 0.
     */
    private AttributeSet attributeSet = null;
    private int styleAttr = 0;
    private AbstractPathAnimator animator;

    /**
     * Screen (raw) coordinates of the last recorded touch-down, or the values given to
     * setPointX/setPointY; playDefault starts its hearts from this point.
     */
    public float pointX;
    public float pointY;

    /**
     * When false, touches stop overwriting pointX/pointY, so a point set through the setters stays
     * in place.
     */
    boolean recordPoint = true;

    private int picIds[]=new int[]{
            R.drawable.colorheart_1,
            R.drawable.colorheart_2,
            R.drawable.colorheart_3,
            R.drawable.colorheart_4,
            R.drawable.colorheart_5};

    Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributeSet = attrs;
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributeSet = attrs;
        this.styleAttr = defStyleAttr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is read, and raw coordinates are relative to the screen rather than to
        // this layout; the event still goes to the superclass, whose result is returned.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(recordPoint) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    pointX = x;
                    pointY = y;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public AbstractPathAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(AbstractPathAnimator animator) {
        // Clearing first means that replacing the animator also removes every heart currently
        // shown, after each child's animation is cleared.
        clearAnimation();
        this.animator = animator;
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++){
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public void addHeart(int dr, float ax, float ay) {
        // Resource id 0 marks an empty slot (see setPic) and adds nothing.
        if (dr != 0){
            // The bitmap is decoded only to read the drawable's pixel width and height, which are
            // handed to the config.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), dr);
            int mHeartWidth = bm.getWidth();
            int mHeartHeight = bm.getHeight();

            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,R.styleable.HeartLayout,styleAttr,0);
            // rate is in [0, 99], so xPoint lands 101 to 200 px left of ax. For example, ax = 500 and
            // rate = 30 give xPoint = 330.
            int rate = new Random().nextInt(100);
            int xPoint = (int)ax+rate-200;
            AbstractPathAnimator.Config mConfig = AbstractPathAnimator.Config.fromTypeArray( typedArray, ax, ay,xPoint,mHeartWidth,mHeartHeight);
            // The TypedArray is released only after fromTypeArray has read it.
            typedArray.recycle();
            // Each heart gets its own PathAnimator, which overwrites the animator field; start
            // adds the new ImageView to this layout.
            animator = new PathAnimator(mConfig);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(dr);
            animator.start(imageView, this);
        }
    }

    public void setPic(int []pics){
        // picIds is always replaced by an 18-slot array. A pics array of any other length leaves
        // every slot 0, so addHeart then skips every heart; an array of length 18 is copied in
        // order.
        picIds = new int[3*6];
        if (pics.length != picIds.length){
            for (int i = 0; i < picIds.length; i++) {
                picIds[i] = 0;
            }
        }else {
            for (int i = 0; i < pics.length; i++) {
                picIds[i] = pics[i];
            }
        }

    }

    /**
     * Posts three batches at 0, 300 and 600 ms, and each batch adds three hearts whose ids are
     * drawn from the first five slots of picIds.
     */
    public void playDefault(){
        // The start y is measured up from the bottom of the screen: a screen height of 1920 and a
        // pointY of 1500 give sy = 420. It is computed once for all nine hearts, while pointX is
        // read when each batch runs.
        final float sy = (float) UIUtils.getScreenHeight() - pointY;
        for (int i = 0; i < 3; i++) {
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addHeart(picIds[random.nextInt(5)],pointX, sy);
                    addHeart(picIds[random.nextInt(5)],pointX, sy);
                    addHeart(picIds[random.nextInt(5)],pointX, sy);
                }
            }, i * 300);

        }

    }

    /**
     * These take ints but store floats; call setNewPointXy(false) first if a later touch must not
     * overwrite them.
     */
    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setNewPointXy(boolean b){
        this.recordPoint = b;
    }

}
