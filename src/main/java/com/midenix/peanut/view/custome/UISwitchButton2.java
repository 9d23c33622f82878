package com.midenix.peanut.view.custome;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midenix.peanut.R;

/**
 * Switch drawn from its own background and thumb bitmaps. It keeps its own checked flag, and
 * isChecked and setChecked use that flag, not the CheckBox state.
 */
public class UISwitchButton2 extends CheckBox {

    private Bitmap thumb;

    // the on background bitmap
    private Bitmap background;

    // the thumb background bitmap for "on"
    private Bitmap onBitmap;

    // the thumb background bitmap for "off"
    private Bitmap offBitmap;
    private Bitmap backgroundBitmap;

    // the "on"/"off" state of the switch widget
    private boolean checked = true;
    private ClickRunnable clickRunnable;

    private int alpha;
    private final int opaqueAlpha = 255;

    // listener for tracking the state changes as they happen
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    // another listener for tracking state changes as take place
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener;

    // a reusable rectangle for area calculations
    private RectF bounds;

    // default width of the switch in pixels. this will be the width of
    // the background bitmap
    private float switchWidth = 104.0f;

    // default height of the switch in pixels. this will be the height of both
    // the background and the thumb bitmaps
    private float switchHeight = 58.0f;

    // animation frame rate in ms/frame
    public static final int ANIMATION_FRAME_DURATION = 1000 / 60;

    // speed of the thumb animation in DIPs per second
    private static final float animDistanceDp = 350.0f;
    private float animDistancePx;

    // used for calculating the intervals in the animation
    private boolean animating;
    private float animPosition;

    // pixels per second
    private float animSpeed;

    private float viewWidth;
    private float viewHeight;

    private float thumbWidth;

    // position of the thumb if it is fully retracted (off)
    private float minThumbX;

    // position of the thumb if it is fully extended (on)
    private float maxThumbX;

    // current position of the thumb
    private float thumbX;

    private boolean notifying;

    private boolean dragChecked;

    private float downThumbPos;
    private float downX, downY;

    private int tapDuration;

    private int touchSlop;

    private Paint paint;

	private Handler handler;


    public UISwitchButton2(Context context) {
        this(context, null);
    }

    public UISwitchButton2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public UISwitchButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alpha = opaqueAlpha;
        
        // Frames are sent as messages with what 1000 whose obj is the Runnable to run. The Handler
        // is bound to the looper of the thread that builds the view.
        this.handler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		    	switch (msg.what) {
				case 1000:{
					if(msg.obj!=null){
						((java.lang.Runnable)msg.obj).run();
					}
				}
					break;
				}
		    }
		};

        this.paint = new Paint();
        this.paint.setColor(0xffffffff);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.expandable_toggle_attrs);

        // Styleable index 1 is the width and index 0 is the height. Without the attributes the
        // defaults are 104 by 58 px.
        this.switchWidth = a.getDimension(1, switchWidth);
        this.switchHeight = a.getDimension(0, switchHeight);

        a.recycle();

        Resources resources = context.getResources();

        int newWidth = (int) switchWidth;
        int newHeight = (int) switchHeight;

        // the longest press that still counts as a tap
        this.tapDuration = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

        // used to calculate up and down drag events
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // initialise the bitmaps, these bitmaps will be based on the
        // drawables
        // attached to the view
        this.backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_bg);
        this.offBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_off);
        this.onBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_on);
        // re-size the images so they will match the view and the thumb Sets the
        // bitmap for the checkbox.
        this.backgroundBitmap = Bitmap.createScaledBitmap(this.backgroundBitmap, newWidth, newHeight, true);
        // Both thumbs are scaled to a square of the switch height. For 104 by 58 this gives
        // thumbWidth 58 and maxThumbX 104 - 58 = 46.
        this.offBitmap = Bitmap.createScaledBitmap(this.offBitmap, newHeight, newHeight, true);
        this.onBitmap = Bitmap.createScaledBitmap(this.onBitmap, newHeight, newHeight, true);
        this.thumb = checked ? onBitmap : offBitmap;

        // re-set the on background and the view layout based on the new scaled
        // bitmaps
        background = this.backgroundBitmap;

        // get the new view dimensions and calculate the min and max thumb
        viewWidth = this.backgroundBitmap.getWidth();
        viewHeight = this.backgroundBitmap.getHeight();

        thumbWidth = this.offBitmap.getWidth();
        minThumbX = 0.0f;

        maxThumbX = viewWidth - thumbWidth;

        thumbX = checked ? maxThumbX : minThumbX;

        // Converts 350 dp/s to px/s with rounding; at density 2.0 this is 700 px/s.
        this.animDistancePx = (int) (animDistanceDp * resources.getDisplayMetrics().density + 0.5f);

        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled switch is drawn at alpha 0x55, about a third opaque.
        alpha = enabled ? 0xff : 0x55;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Applies the state 10 ms later, so listeners run after the animation frame that reached the
     * end.
     */
    private void setCheckedDelayed(final boolean checked) {
    	Runnable runnable = new Runnable() {
    		
    		public void run() {
    			setChecked(checked);
    		}
    	};
    	postDelayed(runnable, 10);
    }
    
    /**
     * sets the checked state of the switch, moves the thumb to the matching
     * side and notifies the listeners
     */
    @Override
    public void setChecked(boolean state) {
        // Setting the current state again does nothing, so listeners hear only real changes.
        if (checked == state) {
            return;
        }

        this.checked = state;
        thumbX = state ? maxThumbX : minThumbX;
        thumb = this.checked ? onBitmap : offBitmap;
        invalidate();

        // If a listener calls setChecked, the state still changes but listeners are not called
        // again, which prevents recursion.
        if (!notifying) {
            notifying = true;
            if (null != onCheckedChangeListener) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
            if (null != widgetCheckedListener) {
                widgetCheckedListener.onCheckedChanged(this, this.checked);
            }
            notifying = false;
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * add a listener to be called when the checked state changes.
     *
     * @param onCheckedChangeListener
     *            the listener to add
     */
    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.widgetCheckedListener = onCheckedChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {

                ViewParent parent = getParent();
                if (null != parent) {
                    // Keeps a scrolling parent from taking the gesture while the thumb is dragged.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                downX = x;
                downY = y;
                // A drag starts from the resting side of the current state, not from where an
                // animation has the thumb.
                downThumbPos = checked ? maxThumbX : minThumbX;
                dragChecked = checked;

                break;
            }

            case MotionEvent.ACTION_UP: {

                thumb = checked ? onBitmap : offBitmap;
                long time = event.getEventTime();
                long duration = time - event.getDownTime();

                // is the event a tap or a swipe? If it is a tap then action the
                // check change.
                if (dy < touchSlop && dx < touchSlop && duration < tapDuration) {
                    if (null == clickRunnable) {
                        clickRunnable = new ClickRunnable();
                    }

                    if (!post(clickRunnable)) {
                        performClick();
                    }
                } else {
                    // A drag settles on the side decided at the last MOVE.
                    animateTo(dragChecked);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                event.getEventTime();
                event.getDownTime();

                // The thumb follows the finger offset and is clamped to [minThumbX, maxThumbX].
                float pos = downThumbPos + event.getX() - downX;
                thumbX = pos;
                if (thumbX >= maxThumbX) {
                    thumbX = maxThumbX;
                }
                if (thumbX <= minThumbX) {
                    thumbX = minThumbX;
                }
                // The thumb counts as on once its centre passes the view centre. For 104 by 58
                // that means thumbX > 52 - 29 = 23.
                dragChecked = thumbX > viewWidth / 2 - thumbWidth / 2;

                break;
            }

            default:
                break;
        }

        invalidate();
        // Events are consumed only while enabled.
        return isEnabled();
    }

    /**
     * Add event for a screen click on the switch. this is analogous to a
     * 'performClick' type event interface
     *
     * @return always true
     */
    @Override
    public boolean performClick() {
        // Only starts the animation toward the other state. checked changes when the thumb reaches
        // an end.
        this.animateTo(!this.checked);
        return true;
    }

    /**
     * This method overrides the drawable canvas with the images provided.
     *
     * @param canvas
     *            the canvas on which the background will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // The alpha applies to the whole layer, so background and thumb fade together.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // draw the UI elements
        canvas.drawBitmap(this.background, 0, 0, this.paint);
        // draw the thumb at its current position
        canvas.drawBitmap(this.thumb, this.thumbX, 0, this.paint);
        // restore the layer and we're done
        canvas.restore();
    }

    /**
     * sets the widget measurement sizes based on the element sizes retrieved
     * from the drawables provided
     *
     */
    @Override
    protected void onMeasure(int width, int height) {

        // Ignores the parent's measure specs; the size is always the scaled background.
        int newWidth = (int) this.viewWidth;
        int newHeight = (int) this.viewHeight;

        this.setMeasuredDimension(newWidth, newHeight);
    }

    private void animateTo(boolean isChecked) {
        animating = true;
        // The sign sets the direction, and the first frame runs at once from the current thumb
        // position.
        animSpeed = isChecked ? animDistancePx : -animDistancePx;
        animPosition = thumbX;
        new AnimationFrameRunnable().run();
    }

    public void requestAnimationFrame(Runnable runnable) {
    	Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        // 16 ms per frame matches ANIMATION_FRAME_DURATION, since 1000 / 60 in integer math is 16.
        handler.sendMessageDelayed(message, 16);
    }

    private final class ClickRunnable implements Runnable {

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Runnable#run()
         */
        public void run() {
            performClick();
        }
    }

    private final class AnimationFrameRunnable implements Runnable {

        public void run() {

            if (!animating) {
                return;
            }

            // The step is speed times 16 ms. At 700 px/s that is 11.2 px per frame, so 46 px takes
            // about 5 frames.
            animPosition += animSpeed * ANIMATION_FRAME_DURATION / 1000;

            if (animPosition <= minThumbX) {
                animating = false;
                animPosition = minThumbX;
                setCheckedDelayed(false);
            } else if (animPosition >= maxThumbX) {
                animating = false;
                animPosition = maxThumbX;
                setCheckedDelayed(true);
            }

            thumbX = animPosition;
            invalidate();

            // After an end is reached, animating is false, so this last scheduled run returns at
            // once and the loop stops.
            requestAnimationFrame(this);
        }
    }

}
