/*
 * Shows a dialog with a transparent theme, built from a custom layout with a title, optional
 * content and one button. All three texts come from a listener that the caller sets. The listener
 * must be set before the dialog is created, because onCreateDialog reads it only once. The
 * listener is also told about button clicks and about dismissal.
 */
package com.midenix.peanut.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

public class CustomDialog extends DialogFragment {

    public interface CustomDialogListener {
        void onBtnClick();
        String getTitle();
        void dialogClose();
        String getContent();
        String getBtnText();
    }
    /**
     * May stay null. The dialog then shows the layout's default texts and the button does nothing.
     */
    CustomDialogListener listener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Transparent);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();


        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View localView = inflater.inflate( R.layout
                .custom_dialog_layout, null);
        TextView tvTitle = (TextView)localView.findViewById(R.id.llf_receive_title);
        TextView tvContent = (TextView)localView.findViewById(R.id.llf_receive_content);
        Button btn = (Button)localView.findViewById(R.id.llf_receive_btn);
        if(listener != null){
            String title = listener.getTitle();
            // An empty title or button text keeps the text from the layout, while empty content
            // hides that view entirely.
            if(!StringUtil.isEmpty(title))
                tvTitle.setText(title);
            String content = listener.getContent();
            if (StringUtil.isEmpty(content)){
                tvContent.setVisibility(View.GONE);
            }else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
            String btnText = listener.getBtnText();
            if(!StringUtil.isEmpty(btnText)){
                btn.setText(btnText);
            }

        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to the listener and does not dismiss the dialog; closing
                // is left to the listener.
                if(listener != null){
                    listener.onBtnClick();
                }
            }
        });

        builder.setView(localView );
        setStyle(STYLE_NO_FRAME, 0);
        return builder.create();
    }
    @Override public void onDismiss(DialogInterface dialog) {
        // Fires on every dismissal, whether it comes from code or from cancelling, so dialogClose
        // is not tied to the button.
        super.onDismiss(dialog);
        if(listener != null)
            listener.dialogClose();
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }


}
