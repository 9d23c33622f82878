/*
 * Header row shown for an empty list. Its prompt ends in a red, underlined part that opens topic
 * posting when tapped. The prompt is created GONE.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.HomeActivity;

public class EmptyHolder extends BaseHeaderHolder {
    private TextView uploadView;
    BaseFragment fragment;

    public EmptyHolder(final BaseFragment fragment) {
        super(UIUtils.inflate(R.layout.item_empty_item));
        this.fragment = fragment;
        uploadView = (TextView) itemView.findViewById(R.id.upload);
        TextView view = uploadView;


        // The spans start at the prefix length ("get more attention") and end at the full length,
        // so only the trailing "go upload" part is red and underlined.
        SpannableString spannableString = new SpannableString("获得更多关注～  " + "去上传");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e2373d")), "获得更多关注～  ".length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), "获得更多关注～  ".length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSendTopic(EmptyHolder.this.fragment);
            }

        });
    }


    /**
     * Topic posting opens only when the fragment sits in HomeActivity; in any other activity the
     * tap does nothing.
     */
    public static void toSendTopic(BaseFragment fragment) {
        if (fragment.getActivity() instanceof HomeActivity) {
            IntentUtils.toSendTopic(fragment);
        }
    }

}
