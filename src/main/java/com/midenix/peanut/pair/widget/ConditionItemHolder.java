package com.midenix.peanut.pair.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * One task row of the speed-pair condition page: its title and the button that starts the task,
 * which shows the task's state.
 */
public class ConditionItemHolder {

    private final View itemView;
    private final TextView titleView;
    private final Button button;

    public ConditionItemHolder(View itemView) {
        this.itemView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.tv_condition_title);
        button = (Button) itemView.findViewById(R.id.btn_condition);
    }

    public View getItemView() {
        return itemView;
    }

    public Button getButton() {
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBtnText(String text) {
        button.setText(text);
    }

    public void setEnable(boolean enable) {
        button.setEnabled(enable);
    }

    public void setBtnBg(int resId) {
        button.setBackgroundResource(resId);
    }
}
