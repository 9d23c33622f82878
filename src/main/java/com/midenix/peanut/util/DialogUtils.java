package com.midenix.peanut.util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.SingleButtonDialogFragment;

/**
 * The app's dialogs: one progress dialog at a time, and toasts at the top of the screen.
 */
public class DialogUtils {

    private static ProgressFragment progressFragment;

    /** Shows a progress dialog with the message (none for null) and returns it. */
    public static DialogFragment showProgressFragment(String msg, FragmentManager manager) {
        closeProgressFragment();
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        fragment.show(manager, "progress");
        progressFragment = fragment;
        return fragment;
    }

    /** Closes the progress dialog, if one is shown. */
    public static void closeProgressFragment() {
        if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
            progressFragment = null;
        }
    }

    /** Shows the message at the top of the screen for about that long. */
    public static void showTopToast(String msg, long duration, WindowManager windowManager) {
        Toast toast = Toast.makeText(UIUtils.getContext(), msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, UIUtils.dip2px(64));
        toast.show();
    }

    /** Tells the user the check-in streak is complete. */
    public static void showSignFinishFristDialog(String msg, FragmentManager manager) {
        SingleButtonDialogFragment dialog = new SingleButtonDialogFragment(msg == null ? "恭喜你完成连续签到" : msg, "知道了");
        dialog.setonMyDialogBtnListener(new MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(manager);
    }

    /** A spinner with an optional message. */
    public static class ProgressFragment extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = UIUtils.dip2px(24);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(getActivity()));
            String msg = getArguments() == null ? null : getArguments().getString("msg");
            if (!StringUtil.isEmpty(msg)) {
                TextView text = new TextView(getActivity());
                text.setText(msg);
                layout.addView(text);
            }
            return layout;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
