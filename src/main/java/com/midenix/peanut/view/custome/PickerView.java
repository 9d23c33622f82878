package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * A wheel of named values, on the platform's NumberPicker.
 */
public class PickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(PickerView picker, int oldVal, int newVal);
    }

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnValueChangeListener valueListener;

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        valueListener = listener;
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(PickerView.this, oldVal, newVal);
            }
        });
    }

    /** Whether the value can also be typed in. */
    public void setEditTextInput(boolean editable) {
        setDescendantFocusability(editable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** Drops the old names first, since they may not cover the new range; setDisplayedValues follows. */
    @Override
    public void setMaxValue(int maxValue) {
        super.setDisplayedValues(null);
        super.setMaxValue(maxValue);
    }

    /** Sets the value; with notifyChange the listener hears the change as from a scroll. */
    public void setValueInternal(int value, boolean notifyChange) {
        int old = getValue();
        setValue(value);
        if (notifyChange && valueListener != null && old != getValue()) {
            valueListener.onValueChange(this, old, getValue());
        }
    }
}
