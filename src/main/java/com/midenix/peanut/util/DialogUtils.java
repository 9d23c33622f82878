package com.midenix.peanut.util;

import android.graphics.drawable.ColorDrawable;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.view.PairMoreActionListener;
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

    /** Closes the progress dialog, if one is shown; one whose screen has gone is only forgotten. */
    public static void closeProgressFragment() {
        if (progressFragment != null) {
            if (progressFragment.getFragmentManager() != null) {
                progressFragment.dismissAllowingStateLoss();
            }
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

    /**
     * A developer's list of API servers: the one set now and the build's default. Picking one
     * makes it the server address.
     */
    public static PopupWindow getAPISelectPopub() {
        final Context context = UIUtils.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] addresses = {PreferenceUtil.getInstance().getServerAddress(), context.getString(R.string.server_address)};
        for (final String address : addresses) {
            TextView item = new TextView(context);
            item.setText(address);
            item.setPadding(UIUtils.dip2px(16), UIUtils.dip2px(12), UIUtils.dip2px(16), UIUtils.dip2px(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtil.getInstance().setServerAddress(address);
                    popup.dismiss();
                }
            });
            list.addView(item);
        }
        return popup;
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

    /** What the "more" popup of a space offers. */
    public interface MoreListener {
        void pullBlack();

        void clickReport();
    }

    /** Told which reason of the report popup was picked, counted from 1. */
    public interface OnReportListener {
        void onReport(int reason);
    }

    /** A one-button message's listener that only hears the message closed, by its button or by going back. */
    public abstract static class BaseCancelListener implements MyDialogListener {
        @Override
        public void onConfirm(DialogFragment dialogFragment) {
            dialogFragment.dismiss();
            onDialogCancel(dialogFragment.getDialog());
        }

        @Override
        public void onCancel() {
            onDialogCancel(null);
        }

        public abstract void onDialogCancel(DialogInterface dialogInterface);
    }

    /** The reasons a user can be reported for, in the order of OnReportListener's numbers. */
    static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "其他"};

    /** The "more" popup of a space: block the user, or report the user. */
    public static PopupWindow getPopubMore(final MoreListener listener) {
        final LinearLayout layout = popupLayout();
        final PopupWindow popup = popup(layout, UIUtils.dip2px(140));
        addPopupItem(layout, "拉黑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.pullBlack();
            }
        });
        addPopupItem(layout, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.clickReport();
            }
        });
        return popup;
    }

    /** The report popup: one entry a reason, then cancel. */
    public static PopupWindow getPopubReport(final OnReportListener listener) {
        LinearLayout layout = popupLayout();
        final PopupWindow popup = popup(layout, UIUtils.dip2px(240));
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            final int reason = i + 1;
            addPopupItem(layout, REPORT_REASONS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    listener.onReport(reason);
                }
            });
        }
        addPopupItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * The notice shown in place of a banned user's space: the text and a button that closes it
     * after listener hears the tap. Closing it some other way does not tell listener.
     */
    public static PopupWindow getPopubForbid(final View.OnClickListener listener) {
        LinearLayout layout = popupLayout();
        final PopupWindow popup = popup(layout, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = new TextView(UIUtils.getContext());
        text.setText("该用户因违反规定已被封号");
        text.setTextColor(0xFF3F4852);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, UIUtils.dip2px(24), 0, UIUtils.dip2px(24));
        layout.addView(text);
        addPopupItem(layout, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * The 碰碰 game's popup after a round both answered alike; it shows at once over the anchor's
     * window. Its button tells listener and closes it, and closing it tells onDismiss.
     */
    public static PopupWindow getPengNext(View anchor, View.OnClickListener listener, PopupWindow.OnDismissListener onDismiss) {
        return pengPopup(anchor, "你们的答案一样，进入下一轮", "继续", listener, onDismiss);
    }

    /** The 碰碰 game's popup after a round answered differently: the game is over. */
    public static PopupWindow getPengOver(View anchor, View.OnClickListener listener, PopupWindow.OnDismissListener onDismiss) {
        return pengPopup(anchor, "很遗憾，你们的答案不一样", "离开", listener, onDismiss);
    }

    private static PopupWindow pengPopup(View anchor, String text, String button, final View.OnClickListener listener, PopupWindow.OnDismissListener onDismiss) {
        LinearLayout layout = popupLayout();
        TextView message = new TextView(UIUtils.getContext());
        message.setText(text);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, UIUtils.dip2px(16), 0, UIUtils.dip2px(8));
        layout.addView(message);
        final PopupWindow popup = popup(layout, UIUtils.dip2px(260));
        addPopupItem(layout, button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(onDismiss);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popup;
    }

    private static LinearLayout popupLayout() {
        LinearLayout layout = new LinearLayout(UIUtils.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        return layout;
    }

    private static PopupWindow popup(View content, int width) {
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        return popup;
    }

    private static void addPopupItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(UIUtils.getContext());
        item.setText(text);
        item.setTextColor(0xFF3F4852);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(44)));
        item.setOnClickListener(listener);
        layout.addView(item);
    }

    /** Asks to confirm msg; listener hears the answer. */
    public static void showDialogFragment(String msg, MyDialogListener listener, FragmentManager manager) {
        SingleButtonDialogFragment dialog = new SingleButtonDialogFragment(msg, "确定");
        dialog.setonMyDialogBtnListener(listener);
        dialog.show(manager);
    }

    /** Asks to confirm msg with the two buttons labelled cancel and confirm; listener hears the answer. */
    public static void showDialogFragment(String msg, String cancel, String confirm, MyDialogListener listener, FragmentManager manager) {
        SingleButtonDialogFragment dialog = new SingleButtonDialogFragment(msg, cancel, confirm);
        dialog.setonMyDialogBtnListener(listener);
        dialog.show(manager);
    }

    /** Tells title and msg with one button; listener hears it. */
    public static void showOneBtnDialogFragment(String title, String msg, MyDialogListener listener, FragmentManager manager) {
        SingleButtonDialogFragment dialog = new SingleButtonDialogFragment(title + "\n" + msg, "确定");
        dialog.setonMyDialogBtnListener(listener);
        dialog.show(manager);
    }

    /**
     * The "more" popup of a pair round, shown from the bottom of the window: pick both users, or
     * give both up.
     */
    public static PopupWindow getMoreAcitonDialog(Window window, final PairMoreActionListener listener) {
        LinearLayout layout = popupLayout();
        final PopupWindow popup = popup(layout, ViewGroup.LayoutParams.MATCH_PARENT);
        addPopupItem(layout, "两个都喜欢", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.selectAll();
            }
        });
        addPopupItem(layout, "两个都放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.abandonAll();
            }
        });
        addPopupItem(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return popup;
    }

    /** Shows msg in a toast in the middle of the screen. */
    public static void showCustomToast(String msg) {
        Toast toast = Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
