package com.midenix.peanut.view.custome;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Asks the user to pay coins (贝币) for something: the offer, the user's balance and a button
 * whose listener does the paying. The button closes the dialog; so does cancel.
 */
public class PayMeetDialog extends DialogFragment {

    private String content;
    private int bei;
    private String btnText;
    private View.OnClickListener listener;

    public static PayMeetDialog getInstance() {
        return new PayMeetDialog();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public void settBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_meet, container, false);
        ((TextView) view.findViewById(R.id.pay_meet_content)).setText(content);
        ((TextView) view.findViewById(R.id.pay_meet_bei)).setText("我的贝币：" + bei);
        TextView button = (TextView) view.findViewById(R.id.pay_meet_btn);
        if (btnText != null) {
            button.setText(btnText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.pay_meet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return view;
    }
}
