/*
 * Shows one content text and one button from dialog_title_content; the text, button label and
 * click listener are stored by setters and applied in onViewCreated, so they must be set before
 * the view is created, and the button runs the listener and then dismisses.
 */
package com.midenix.peanut.view.custome;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

public class TitleContentDialog extends DialogFragment {
    private TextView contentView;
    private Button confirmButton;
    private String btnText;
    View.OnClickListener listener;
    private String content;

    /**
     * Applied after the plain content, so when both are set the styled text wins.
     */
    private SpannableString spannableContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Transparent window background so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); //设置window背景
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return View.inflate(getActivity(), R.layout.dialog_title_content, null);
    }

    public static TitleContentDialog getInstance() {
        return new TitleContentDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView= (TextView) view.findViewById(R.id.tv_content);
        confirmButton= (Button) view.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and the dialog is dismissed even when no
                // listener is set.
                if(listener!=null){
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        // Unless StringUtil.isEmpty reports the content empty, it replaces the layout's default
        // text.
        if(!StringUtil.isEmpty(content)){
            contentView.setText(content);
        }
        if(spannableContent!=null){
            contentView.setText(spannableContent);
        }
        if(!StringUtil.isEmpty(btnText)){
            confirmButton.setText(btnText);
        }
    }

    public void setContent(String content) {
        this.content = content;

    }

    public void setContent(SpannableString spannableString) {
        this.spannableContent = spannableString;

    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    public void setBtnStr(String btn){
        btnText=btn;
    }
}
