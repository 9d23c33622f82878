/*
 * Shows a compact meet-candidate card. As an Observer it refills nickname, age, sign and purpose
 * from each MeetDetail it receives. Null and other data types are ignored and leave the previous
 * content in place.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.util.StringUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 相遇用户资料
 */
public class MeetDetailLayout2 extends LinearLayout implements Observer {

    private TextView nickNameView;
    private TextView ageView;
    private TextView signView;
    private TextView purposeView;

    public MeetDetailLayout2(Context context) {
        super(context);
        initView();
    }

    public MeetDetailLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with this view as root, so the layout's views become children of this
        // LinearLayout.
        View localView = inflate(getContext(), R.layout.meet_user_detail2, this);
        ageView = (TextView) localView.findViewById(R.id.age);
        nickNameView = (TextView) localView.findViewById(R.id.userName);
        signView = (TextView) localView.findViewById(R.id.tv_sign);
        purposeView = (TextView) localView.findViewById(R.id.tv_purpose);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data == null)
            return;
        if (data instanceof MeetDetail) {
            MeetDetail temp = (MeetDetail) data;
            nickNameView.setText(temp.getNickName());
            // Age gets a Chinese year suffix; for example, 23 shows as "23岁".
            ageView.setText(temp.getAge() + "岁");
            // An empty sign clears the previous candidate's sign.
            if (!StringUtil.isEmpty(temp.getSign())) {
                signView.setText(temp.getSign());
            } else {
                signView.setText("");
            }
            // An empty purpose hides the view. The non-empty branch sets text and shows the
            // view.
            if(!StringUtils.isEmpty(temp.getPurpose())){
                purposeView.setText(temp.getPurpose());
                purposeView.setVisibility(VISIBLE);
            }else{
                purposeView.setVisibility(GONE);
            }
        }
    }
}
