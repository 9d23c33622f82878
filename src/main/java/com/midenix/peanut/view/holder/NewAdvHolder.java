package com.midenix.peanut.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.util.IntentUtils;

/**
 * The editor's advert over a list (type 2: the feed of dynamics): an invitation to certify by
 * video until the user is certified, and the next interview question the user has not answered,
 * when there is one.
 */
public class NewAdvHolder extends BaseHolder<TalkUserAnswer> {

    private final Activity activity;
    private final int type;
    private View certify;
    private TextView question;

    public NewAdvHolder(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_new_adv);
        certify = view.findViewById(R.id.adv_video_certify);
        question = (TextView) view.findViewById(R.id.adv_editor_question);
        certify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toRecordVideo(activity);
            }
        });
        return view;
    }

    /** Shows the invitation to certify by video unless the user is certified. */
    public void setVideoCertificate(boolean certified) {
        certify.setVisibility(certified ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshView() {
        TalkUserAnswer answer = getData();
        if (answer == null) {
            question.setVisibility(View.GONE);
        } else {
            question.setVisibility(View.VISIBLE);
            question.setText((type == 2 ? "编辑问你：" : "") + answer.getQuestion());
        }
    }
}
