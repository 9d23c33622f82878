/*
 * Shows a content text in dialog_topic_guide with a close image, using the text given to the
 * constructor. show and dismiss try the normal fragment calls first and fall back to ones that
 * allow state loss; a tap on close dismisses.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;

@SuppressLint("ValidFragment")
public class TopicListTextDialog extends DialogFragment implements View.OnClickListener {
    private TextView contentView;
    private String content;
    private ImageView closeButton;


    /**
     * Creates a dialog with no content, so the layout's own text stays.
     */
    public static TopicListTextDialog newInstance() {
        return new TopicListTextDialog();
    }

    public TopicListTextDialog(String content) {
        this.content = content;
    }

    public TopicListTextDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View view = inflater.inflate(R.layout.dialog_topic_guide, container, false);
        closeButton = (ImageView) view.findViewById(R.id.close);
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        closeButton.setOnClickListener(this);
        // contentView was assigned just above, so the constructor text is applied now if it is not
        // empty.
        setContent(content);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return view;
    }

    /**
     * On IllegalStateException the fragment is added by hand with commitAllowingStateLoss, after
     * removing whatever fragment already holds the tag "dialog" in the same manager, which may be
     * a different dialog.
     */
    public void show(FragmentManager manager) {
        try {
            show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment oldFragment = manager.findFragmentByTag("dialog");
            if (oldFragment != null) {
                ft.remove(oldFragment);
            }
            ft.add(this, "dialog");
            ft.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e);
        }
    }

    /**
     * dismissAllowingStateLoss avoids an exception once the host has saved state; plain dismiss is
     * the fallback if it throws.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Empty text and calls made before the view exists are ignored; the content field is not
     * updated, so a re-created view shows the constructor text again.
     */
    public void setContent(String content) {
        if (!StringUtils.isEmpty(content) && contentView != null) {
            contentView.setText(content);
        }
    }

}
