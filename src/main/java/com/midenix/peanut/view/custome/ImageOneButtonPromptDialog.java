/*
 * A dialog whose picture, text, prompt and button label are stored by setters and applied when
 * onCreateView inflates the layout, so they must be set before the dialog is shown. Tapping the
 * button calls the listener, if one is set, with request code 0 and then dismisses the dialog.
 */
package com.midenix.peanut.view.custome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Dialog with a picture, a text, a smaller prompt and one button; the button notifies the
 * listener and closes the dialog.
 */
public class ImageOneButtonPromptDialog extends BaseDialog {

    public interface OnConfirmListener {
        void onConfirm(BaseDialog dialog, int requestCode);
    }

    private int img;
    private CharSequence content;
    private CharSequence prompt;
    private String confirmText;
    private OnConfirmListener listener;

    public static ImageOneButtonPromptDialog newInstance() {
        return new ImageOneButtonPromptDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_one_button, container, false);
        // An image id of 0 keeps the layout's own picture.
        if (img != 0) {
            ((ImageView) view.findViewById(R.id.dialog_img)).setImageResource(img);
        }
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        ((TextView) view.findViewById(R.id.dialog_prompt)).setText(prompt);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm_btn);
        // A null label keeps the layout's button text.
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, so the dialog is still open while it runs.
                    listener.onConfirm(ImageOneButtonPromptDialog.this, 0);
                }
                dismiss();
            }
        });
        return view;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    public void setBtnConfirmText(String text) {
        this.confirmText = text;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
