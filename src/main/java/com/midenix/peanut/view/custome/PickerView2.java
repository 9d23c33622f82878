package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.flyup.common.utils.UIUtils;

/**
 * A wheel of named values on the platform's NumberPicker, whose text style a screen sets: the
 * picked row's and the other rows'. The platform draws the rows with one paint, so the other rows'
 * style shows while the wheel turns and the picked row's once it rests.
 */
public class PickerView2 extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(PickerView2 picker, int oldVal, int newVal);
    }

    private float selectedSize;
    private int selectedColor;
    private float unselectedSize;
    private int unselectedColor;

    public PickerView2(Context context) {
        super(context);
    }

    public PickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(PickerView2.this, oldVal, newVal);
            }
        });
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                applyStyle(scrollState == SCROLL_STATE_IDLE);
            }
        });
    }

    /** Whether the value can also be typed in. */
    public void setEditTextInput(boolean editable) {
        setDescendantFocusability(editable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** The picked row's text: its size in sp and its colour resource. */
    public void setTextStyle(int sizeSp, int colorRes) {
        selectedSize = sizeSp;
        selectedColor = UIUtils.getColor(colorRes);
        applyStyle(true);
    }

    /** The other rows' text: its size in sp and its colour. */
    public void setUnSelectTextStyle(int sizeSp, int color) {
        unselectedSize = sizeSp;
        unselectedColor = color;
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                applyStyle(scrollState == SCROLL_STATE_IDLE);
            }
        });
    }

    private void applyStyle(boolean resting) {
        float size = resting || unselectedSize == 0 ? selectedSize : unselectedSize;
        if (size > 0) {
            setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
            setTextColor(resting || unselectedSize == 0 ? selectedColor : unselectedColor);
        }
    }
}
