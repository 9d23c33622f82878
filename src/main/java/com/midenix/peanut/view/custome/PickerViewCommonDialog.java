package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Bottom popup with one picker over a list of values, starting on the first. Tapping confirm
 * reports the picked position (or value, where a screen set the picker's range) and the value's
 * text, and closes the popup.
 */
public class PickerViewCommonDialog {

    /** Told the position and value picked. */
    public interface PickerViewListener {
        void onSelected(int position, String str);
    }

    private final String[] values;
    private final PopupWindow popupWindow;
    private final TextView titleView;
    private final PickerView picker;
    private PickerViewListener listener;

    public PickerViewCommonDialog(Context context, String[] values) {
        this(context, values, null);
    }

    /** As above, each value shown through format (such as "%s cm") when there is one. */
    public PickerViewCommonDialog(Context context, String[] values, String format) {
        this.values = values;
        View contentView = View.inflate(context, R.layout.picker_view_common, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.d_266));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        // PopupWindow needs a background drawable for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        titleView = (TextView) contentView.findViewById(R.id.picker_common_title);
        picker = (PickerView) contentView.findViewById(R.id.picker_common_picker);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(format == null ? values : formatted(values, format));
        picker.setEditTextInput(false);
        picker.setValue(0);
        contentView.findViewById(R.id.picker_common_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = picker.getValue();
                    listener.onSelected(position, PickerViewCommonDialog.this.values[position - picker.getMinValue()]);
                }
                close();
            }
        });
    }

    private static String[] formatted(String[] values, String format) {
        String[] shown = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            shown[i] = String.format(format, values[i]);
        }
        return shown;
    }

    /** The picker, whose range and value a screen may set; the listener then hears the value picked. */
    public PickerView getPickerView() {
        return picker;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(PickerViewListener listener) {
        this.listener = listener;
    }

    /** Shows the popup at the bottom of the view's window. */
    public void showAtLocation(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
