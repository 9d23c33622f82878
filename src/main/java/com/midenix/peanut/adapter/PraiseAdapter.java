/*
 * Shows the avatars of users who praised, as fixed 35dp image cells, capped at three.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.model.bean.UserPraiseView;

import java.util.ArrayList;
import java.util.List;

public class PraiseAdapter extends BaseAdapter {

    private List<UserPraiseView> users;

    /**
     * Replaces the list without notifying, so the caller must refresh the view.
     */
    public void setData(ArrayList<UserPraiseView> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        // At most three cells are shown, e.g. ten users give 3, and a null list gives 0.
        return users != null ? Math.min(users.size(), 3) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused.
        ImageView imageView = new ImageView(UIUtils.getContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(UIUtils.dip2px(35), UIUtils.dip2px(35)));
        ImageLoader.load(imageView, users.get(position).getLaunchUserIcon());
        return imageView;
    }
}
