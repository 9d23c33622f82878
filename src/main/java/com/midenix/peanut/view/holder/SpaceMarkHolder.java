/*
 * Binds a MedalView into icon, name and an action button. The earned state disables the button,
 * and the mark's position decides which listener method a tap calls.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.view.ISpaceMedalView;

/**
 * A certification mark of the marks screen: its icon and name, and its action (certify WeChat for
 * position 1, the video for position 2) until it is earned (state 1).
 */
public class SpaceMarkHolder extends BaseHolder<MedalView> implements View.OnClickListener {

    private final ISpaceMedalView listener;
    private ImageView iconView;
    private TextView nameView;
    private TextView actionButton;

    public SpaceMarkHolder(ISpaceMedalView listener) {
        this.listener = listener;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_space_mark);
        iconView = (ImageView) view.findViewById(R.id.item_space_mark_icon);
        nameView = (TextView) view.findViewById(R.id.item_space_mark_name);
        actionButton = (TextView) view.findViewById(R.id.item_space_mark_action);
        actionButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        MedalView mark = getData();
        iconView.setImageResource(mark.getIconResId());
        nameView.setText(mark.getName());
        // An earned mark (state 1) shows a fixed label and a disabled button, so onClick only
        // fires for unearned marks, which show getUnfinishDes.
        actionButton.setText(mark.getState() == 1 ? "已认证" : mark.getUnfinishDes());
        actionButton.setEnabled(mark.getState() != 1);
    }

    @Override
    public void onClick(View v) {
        // Any position other than 1 or 2 does nothing on tap, even though its button is enabled.
        if (getData().getPosition() == 1) {
            listener.onClickToEditUserInfo();
        } else if (getData().getPosition() == 2) {
            listener.onClickToVideoVerify();
        }
    }
}
