/*
 * One blacklist row showing a blocked user's nickname. Its delete button hands the row's position
 * and user id to the blacklist screen, which does the removal.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BlackView;
import com.midenix.peanut.view.IBlackListView;

/**
 * A row of the blacklist: the blocked user's nickname and a button that asks the screen to remove
 * the user.
 */
public class BlackListHolder extends BaseHolder<BlackView> implements View.OnClickListener {

    private final IBlackListView blackListView;
    private TextView nameView;

    public BlackListHolder(IBlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_blacklist);
        nameView = (TextView) view.findViewById(R.id.item_blacklist_name);
        // The holder itself listens, so the click uses whatever data and position are bound at
        // that moment.
        view.findViewById(R.id.item_blacklist_del).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        nameView.setText(getData().getNickName());
    }

    @Override
    public void onClick(View v) {
        // Only reports the request; the screen decides how to remove the user and update the list.
        blackListView.clickDelBlacklist(getPosition(), getData().getUserId());
    }
}
