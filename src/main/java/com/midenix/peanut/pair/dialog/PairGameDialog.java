/*
 * Non-cancelable dialog offering two games and a close button. onCreateView wires the three image
 * buttons to onClick and picks a title image by the user's sex. It also blocks the back key,
 * outside touches and cancel. The game buttons call trueGame or bigGame on the listener before
 * dismissing, while close only dismisses. show and dismiss still work after the host has saved its
 * state.
 */
package com.midenix.peanut.pair.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

@SuppressLint("ValidFragment")
public class PairGameDialog extends DialogFragment implements View.OnClickListener{

    private PairGameListener listener;

    public static PairGameDialog newInstance() {
        return new PairGameDialog();
    }

    public PairGameDialog() {
    }

    /**
     * Filled in onCreateView, where each gets this dialog as its click listener.
     */
    private ImageView closeView;
    private ImageView trueView;
    private ImageView bigView;



    /**
     * The listener is not kept in the arguments, so after the system recreates the dialog it is
     * null and the game buttons only dismiss.
     */
    public PairGameDialog(PairGameListener listener) {
        this.listener = listener;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View view = inflater.inflate(R.layout.dialog_pair_game, container, false);
        closeView = (ImageView) view.findViewById(R.id.close);
        trueView = (ImageView) view.findViewById(R.id.iv_true);
        bigView = (ImageView) view.findViewById(R.id.iv_big);
        trueView.setOnClickListener(this);
        bigView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        ImageView ivGameTitle = (ImageView) view.findViewById(R.id.iv_game_icon);
        // The title image shows the other sex: a male user gets text_female, anyone else
        // text_male.
        if (ToolsUtil.isMan()) {
            ivGameTitle.setImageResource(R.drawable.text_female);
        } else  {
            ivGameTitle.setImageResource(R.drawable.text_male);
        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Neither cancel nor an outside touch closes it; together with the key listener below,
        // close, iv_true and iv_big are the only ways out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Swallow the back key so the dialog can only be closed via its buttons
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for both the down and the up event of KEYCODE_BACK consumes them;
                // every other key falls through to normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    /**
     * If the normal show throws IllegalStateException after state was saved, any fragment tagged
     * "dialog" is removed and this one is added with commitAllowingStateLoss.
     */
    public void show(FragmentManager manager) {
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
        try {
            // Allowing state loss first means a dismiss after the host saved its state does not
            // throw; plain dismiss is the fallback.
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            super.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Close dismisses without telling the listener, so no callback fires.
            case R.id.close:
                dismiss();
                break;
            case R.id.iv_true:
                if (listener != null) {
                    listener.trueGame();
                }
                dismiss();
                break;
            case R.id.iv_big:
                if (listener != null) {
                    listener.bigGame();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    public PairGameListener getListener() {
        return listener;
    }

    public void setListener(PairGameListener listener) {
        this.listener = listener;
    }

    /**
     * The matched pair's choices. 真心话 (trueGame) and 大冒险 (bigGame) are both played in the
     * chat with the match; the caller says what chatting, going on to the next card and playing
     * on do.
     */
    public interface PairGameListener{
        /**
         * Both games default to chat(), so an implementation must supply only chat, next and
         * continuePlay.
         */
        default void trueGame() {
            chat();
        }
        default void bigGame() {
            chat();
        }
        void chat();
        void next();
        void continuePlay();
    }
}
