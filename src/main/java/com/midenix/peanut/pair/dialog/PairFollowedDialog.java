/*
 * Dialog shown after a successful match. It loads the female and male avatars as circles, runs a
 * frame animation between them, and offers chat, play and continue buttons. Icons and listener
 * come from the constructor or the setters and are read in onCreateView and onClick. Each button
 * calls its listener method and then dismiss, which stops the animation before closing with state
 * loss allowed. show adds the dialog under the tag "dialog" and falls back to a manual transaction
 * when the normal call throws.
 */
package com.midenix.peanut.pair.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.LogUtil;

@SuppressLint("ValidFragment")
public class PairFollowedDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Set only through the three-argument constructor or the setters and not stored in the
     * arguments Bundle, so a dialog the system rebuilds through the empty constructor has them
     * null.
     */
    private String femaleIcon;
    private String maleIcon;
    private PairFollowListener listener;

    public static PairFollowedDialog newInstance() {
        return new PairFollowedDialog();
    }

    /**
     * Kept so dismiss can stop the frame animation; null until onCreateView runs.
     */
    private AnimationDrawable followAnimation;

    public PairFollowedDialog() {}

    public PairFollowedDialog(String femaleIcon, String maleIcon, PairFollowListener listener) {
        this.femaleIcon = femaleIcon;
        this.maleIcon = maleIcon;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View view = inflater.inflate(R.layout.dialog_pair_followed, container, false);
        ImageView ivFemale = (ImageView) view.findViewById(R.id.iv_female);
        ImageLoader.loadCircle(ivFemale,femaleIcon);
        ImageView ivMale = (ImageView) view.findViewById(R.id.iv_male);
        ImageLoader.loadCircle(ivMale,maleIcon);


        // The drawable must be an animation-list or the cast fails; it starts at once and is
        // stopped in dismiss.
        followAnimation = (AnimationDrawable) ContextCompat.getDrawable(getActivity(),R.drawable.anim_pair_followed);
        ImageView ivAnim = (ImageView) view.findViewById(R.id.iv_follow_anim);
        ivAnim.setImageDrawable(followAnimation);
        followAnimation.start();

        // The chat button is made visible and clickable only for users whose sex value is 1;
        // otherwise it keeps its layout visibility and gets no listener.
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            view.findViewById(R.id.btn_chat).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_chat).setOnClickListener(this);
        }

        view.findViewById(R.id.btn_play).setOnClickListener(this);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        // Html.fromHtml turns the font tags into colored spans and the br into a line break.
        tvContent.setText(Html.fromHtml("恭喜你们<font color='#ff6138'>速配成功</font><br>系统赠一次<font color='#ff6138'>免费</font>找ta玩机会，赶快和ta进一步互动吧！"));

        // A fully transparent window background, so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    public void show(FragmentManager manager) {
        // show can throw IllegalStateException once the host has saved its state; the fallback
        // then removes any fragment already tagged "dialog" and adds this one with
        // commitAllowingStateLoss.
        try {
            show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (null != prev) {
                ft.remove(prev);

            }
            ft.add(this, "dialog");
            ft.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e);
        }
    }


    @Override
    public void dismiss() {
        // Guards against a dismiss that comes before the view was built.
        if (followAnimation != null) {
            followAnimation.stop();
        }
        try {
            // State loss is allowed first; plain dismiss runs only if that throws.
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            super.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Each button notifies the listener if one is set, and then always dismisses the dialog.
        switch (v.getId()){
            case R.id.btn_chat:
                if (listener != null) {
                    listener.chat();
                }
                dismiss();
                break;
            case R.id.btn_play:
                if (listener != null) {
                    listener.play();
                }
                dismiss();
                break;
            case R.id.btn_continue:
                if (listener != null) {
                    listener.continuePair();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    public PairFollowListener getListener() {
        return listener;
    }

    public void setListener(PairFollowListener listener) {
        this.listener = listener;
    }

    public String getFemaleIcon() {
        return femaleIcon;
    }

    public void setFemaleIcon(String femaleIcon) {
        this.femaleIcon = femaleIcon;
    }

    public String getMaleIcon() {
        return maleIcon;
    }

    public void setMaleIcon(String maleIcon) {
        this.maleIcon = maleIcon;
    }

    /**
     * Button callbacks; chat can be reached only when the chat button was made visible.
     */
    public interface PairFollowListener{
        void chat();
        void play();
        void continuePair();
    }
}
