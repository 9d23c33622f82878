/*
 * Shows a message with a confirm and a cancel button, inflated from dialog_singlebutton, with the
 * texts passed to the constructors applied once the view is inflated in onCreateView. The setters
 * that come later change the views only, and only after they exist. A press on confirm goes to the
 * registered MyDialogListener and does not close the dialog. A press on cancel closes the dialog
 * first and then notifies the listener. show and dismiss each try the normal call first and fall
 * back to a variant that tolerates state loss.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

@SuppressLint("ValidFragment")
public class SingleButtonDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView contentView;
    private String content;
    private String confirmText;
    private String cancelText;
    private Button confirmButton;
    /**
     * Optional receiver of button presses: onConfirm gets this fragment so the listener can close
     * it, while onCancel gets no arguments; when null, presses only act on the dialog itself.
     */
    private MyDialogListener dialogListener;

    public static SingleButtonDialogFragment newInstance() {
        return new SingleButtonDialogFragment();
    }

    /**
     * Constructor arguments are kept in plain fields and read later in onCreateView, so they must
     * be given before the view is inflated.
     */
    public SingleButtonDialogFragment(String content) {
        this.content = content;
    }

    public SingleButtonDialogFragment(String content,String rightBtnText) {
        this.content = content;
        this.confirmText = rightBtnText;
    }

    public SingleButtonDialogFragment() {
    }

    /** A dialog whose two buttons read cancelText and rightBtnText. */
    public SingleButtonDialogFragment(String content, String cancelText, String rightBtnText) {
        this(content, rightBtnText);
        this.cancelText = cancelText;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_singlebutton, container, false);
        contentView = (TextView) view.findViewById(R.id.mydialog_content);
        confirmButton = (Button) view.findViewById(R.id.mydialog_confirm_btn);
        view.findViewById(R.id.mydialog_cancel_btn).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentView.setText(content);
        // Unless StringUtil.isEmpty reports the text empty, the button gets it; otherwise the
        // label from the layout stays.
        if (!StringUtil.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        if (!StringUtil.isEmpty(cancelText))
            ((Button) view.findViewById(R.id.mydialog_cancel_btn)).setText(cancelText);
        // A fully transparent window background lets the inflated layout's own shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return view;
    }

    /**
     * If show throws IllegalStateException, the fragment is added by hand: any fragment under the
     * same tag is removed, this one is added, and the commit is made with commitAllowingStateLoss.
     * Note that the old-fragment lookup goes through this fragment's own getFragmentManager(), not
     * the manager passed in.
     */
    public void show(FragmentManager manager) {
        try {
            show(manager, "SingleButtonDialogFragment");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment oldFragment = getFragmentManager().findFragmentByTag("SingleButtonDialogFragment");
            if (oldFragment != null) {
                ft.remove(oldFragment);
            }
            ft.add(this, "SingleButtonDialogFragment");
            ft.commitAllowingStateLoss();
            LogUtil.e("SingleButtonDialogFragment", "", e);
        }
    }

    /**
     * dismissAllowingStateLoss is tried first so a dismiss after the host saved its state does not
     * throw; plain dismiss runs only if that call fails.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * Only the visible TextView is changed, and the content field is left alone, so before
     * onCreateView this call has no effect.
     */
    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    public void setRightBtnText(String text){
        if(confirmButton!=null){
            confirmButton.setText(text);
        }
    }

    public void setonMyDialogBtnListener(MyDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Cancel dismisses before calling onCancel, so the listener runs after the dismiss request;
     * confirm leaves dismissing to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydialog_confirm_btn:
                if (dialogListener != null)
                    dialogListener.onConfirm(this);
                break;
            case R.id.mydialog_cancel_btn:
                dismiss();
                if (dialogListener != null)
                    dialogListener.onCancel();
                break;
        }
    }


}
