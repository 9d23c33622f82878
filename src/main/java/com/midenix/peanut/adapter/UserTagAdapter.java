/*
 * Lists user tags in an adapter view, showing each tag's name in an inflated item_user_tag layout.
 * The constructor filters the input once, keeping only tags whose isShow value is 0.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserTagAdapter extends BaseAdapter {
    List<UserTagView> tags;

    public UserTagAdapter(List<UserTagView> mtags) {
        // A null or empty input leaves tags null, which getCount reports as zero rows. An input
        // where no tag has isShow 0 gives an empty list.
        if (mtags != null && mtags.size()>0){
            tags = new ArrayList<UserTagView>();
            for (UserTagView tag:mtags){
                if (tag.getIsShow() == 0){
                    tags.add(tag);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return tags != null ? tags.size() : 0;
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
        UserTagView userTag = tags.get(position);
        // A new view is inflated on every call, and convertView is not used.
        View inflate = UIUtils.inflate(R.layout.item_user_tag);
        TextView tagName = (TextView) inflate.findViewById(R.id.item_user_tag_name);
        // When the name is empty, the view keeps whatever text the layout defines.
        if(!StringUtil.isEmpty(userTag.getTagName())){
            tagName.setText(userTag.getTagName());
        }
        return inflate;
    }
}
