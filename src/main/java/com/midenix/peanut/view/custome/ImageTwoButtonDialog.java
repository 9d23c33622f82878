/*
 * A dialog whose text, picture and button labels are stored by setters and applied when
 * onCreateView inflates the layout, so they take effect only if set before the view is built. Both
 * buttons go through onClick. Without a listener, either button dismisses the dialog; with one,
 * the listener receives the dialog and has to dismiss it itself.
 */
package com.midenix.peanut.view.custome;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Dialog with a picture, a text and two buttons; both buttons only notify the listener, which
 * closes the dialog.
 */
public class ImageTwoButtonDialog extends DialogFragment implements View.OnClickListener {

    private String content;
    private int img;
    private String cancelText;
    private String confirmText;
    private CommonDialogListener listener;

    public static ImageTwoButtonDialog newInstance() {
        return new ImageTwoButtonDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_two_button, container, false);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        // An image id of 0 keeps the layout's own picture, and the null labels below keep the
        // layout's texts.
        if (img != 0) {
            ((ImageView) view.findViewById(R.id.dialog_img)).setImageResource(img);
        }
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel_btn);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm_btn);
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // A transparent window background lets only the layout's own background show; getDialog is
        // already set by the time onCreateView runs.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.dialog_confirm_btn) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }

    public void show(FragmentManager manager) {
        // Shows the dialog under a fixed tag, so the manager can find it by that name.
        show(manager, "ImageTwoButtonDialog");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setBtnCancleText(String text) {
        this.cancelText = text;
    }

    public void setBtnConfirmText(String text) {
        this.confirmText = text;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }
}
