/*
 * Shows one BbsTheme as a header tag row: initView inflates the layout and caches the icon, name
 * and description views, and refreshView copies the theme's name, description and photo into them.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

public class TopicThemeHolder extends BaseHolder<BbsTheme> {

    private ImageView iconImage;
    private TextView nameText;
    private TextView descText;

    @Override
    protected View initView() {
        View v = UIUtils.inflate(R.layout.item_topic_header_tag);
        iconImage = (ImageView) v.findViewById(R.id.item_topic_header_tag_icon);
        nameText = (TextView) v.findViewById(R.id.item_topic_header_tag_name);
        descText = (TextView)v.findViewById(R.id.item_topic_header_tag_desc);
        return v;
    }

    @Override
    public void refreshView() {
        // Any exception while filling the views is logged and swallowed, so fields set before the
        // failure keep their new values.
        try {
            BbsTheme data = getData();
            nameText.setText(data.getThemeName());
            // An empty description clears the text.
            if (!StringUtil.isEmpty(data.getThemeContent())) {
                descText.setText(data.getThemeContent());
            } else {
                descText.setText("");
            }
            // The round icon is loaded only for a non-empty URL beginning with http; otherwise
            // iconImage is left as it was.
            if (!StringUtil.isEmpty(data.getThemePhoto()) && data.getThemePhoto().startsWith("http")){
                PicassoUtil.loadRoundImg(data.getThemePhoto(), iconImage);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
