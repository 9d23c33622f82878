package com.midenix.peanut.view.custome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Offers to speed an encounter up with 贝币: what it costs (the content), the user's balance, and
 * the button that pays or, short of 贝币, leads to the top-up.
 */
public class PayMeetDialog extends DialogFragment {

    private String content;
    private int bei;
    private View.OnClickListener listener;
    private String btnText;

    public static PayMeetDialog getInstance() {
        return new PayMeetDialog();
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The user's balance of 贝币. */
    public void setBei(int bei) {
        this.bei = bei;
    }

    /** The text of the button that pays, in place of the layout's. */
    public void settBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_meet, container, false);
        ((TextView) view.findViewById(R.id.pay_meet_content)).setText(content);
        ((TextView) view.findViewById(R.id.pay_meet_balance)).setText("余额：" + bei + "贝币");
        if (btnText != null) {
            ((TextView) view.findViewById(R.id.pay_meet_ok)).setText(btnText);
        }
        view.findViewById(R.id.pay_meet_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.pay_meet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
