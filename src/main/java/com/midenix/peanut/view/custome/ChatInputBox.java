/*
 * Builds a chat input bar from a layout and passes its taps to the one ChatInputBoxListener given
 * to setListener; while no listener is set, taps do nothing. The constructor fills a grid with a
 * fixed set of emoji, and tapping one inserts it into the text field at the cursor. The screen
 * shows or hides the grid with showSelectArea, sizes it to the keyboard with setSelectAreaHeight,
 * and opens or closes the soft keyboard through openKeyBoard and closeKeyBoard.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * The box a message is typed in: a voice switch, the text field, an expression button, an add
 * button and Send, over a select area of expressions that the expression button opens in place of
 * the keyboard. What the user does goes to the ChatInputBoxListener.
 */
public class ChatInputBox extends LinearLayout {

    /** clickInputBtn's type for the expression button. */
    public static final int INPUT_EXPRESSION = 1;

    /**
     * Each entry becomes one tappable cell of the select area, in this order, so adding an entry
     * adds a cell.
     */
    private static final String[] EXPRESSIONS = {"😀", "😂", "😍", "😘", "😊", "😎", "😢", "😡", "👍", "👏", "🌹", "❤"};

    /**
     * What the box tells its screen.
     */
    public interface ChatInputBoxListener {
        void sendMsg(String content);

        /**
         * Called with INPUT_EXPRESSION when the expression button is tapped and onClickExpression
         * has returned false.
         */
        void clickInputBtn(int type);

        void clickGift();

        void startCardMsg();

        /**
         * The box ignores the result of this call.
         */
        boolean onClickVoice();

        /**
         * Return true when the screen has handled the tap itself; the box then skips
         * clickInputBtn.
         */
        boolean onClickExpression();

        void onTouchEditText();

        void onClickEditText();

        void onRecordVoice(long duration, String localPath);

        void startCamera();

        void starAlbum();

        void startVideoCall();
    }

    /**
     * What the box tells its screen of a voice recorded in it.
     */
    public interface ChatInputBoxRecordListener {
        void startRecordAudio();

        void stopRecordAudio();
    }

    private final EditText editText;
    private final TextView voiceSwitch;
    private final TextView addButton;
    private final GridLayout selectArea;
    private ChatInputBoxListener listener;
    private ChatInputBoxRecordListener recordListener;

    public ChatInputBox(Context context) {
        this(context, null);
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(UIUtils.getColor(R.color.white));
        // The layout is inflated into this view itself, so the findViewById lookups below find its
        // children and must come after this line.
        View.inflate(context, R.layout.layout_chat_input_box, this);
        editText = (EditText) findViewById(R.id.chat_input_text);
        voiceSwitch = (TextView) findViewById(R.id.chat_input_voice);
        addButton = (TextView) findViewById(R.id.chat_input_add);
        selectArea = (GridLayout) findViewById(R.id.chat_input_select_area);
        for (final String expression : EXPRESSIONS) {
            TextView item = new TextView(context);
            item.setText(expression);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserting at the selection start puts the emoji at the cursor and leaves the
                    // rest of the text in place.
                    editText.getText().insert(editText.getSelectionStart(), expression);
                }
            });
            selectArea.addView(item);
        }
        findViewById(R.id.chat_input_expression).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickExpression runs first, and clickInputBtn follows only when it returns
                // false.
                if (listener != null && !listener.onClickExpression()) {
                    listener.clickInputBtn(INPUT_EXPRESSION);
                }
            }
        });
        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickVoice();
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The add button opens the album through the listener's starAlbum.
                    listener.starAlbum();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEditText();
                }
            }
        });
        findViewById(R.id.chat_input_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming, such as only spaces, is not sent and stays in
                // the field; the field is cleared only after a send.
                String content = editText.getText().toString().trim();
                if (listener != null && !content.isEmpty()) {
                    listener.sendMsg(content);
                    editText.setText("");
                }
            }
        });
    }

    public void setListener(ChatInputBoxListener listener) {
        this.listener = listener;
    }

    public void setOnRecordVoiceListener(ChatInputBoxRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /** Makes the select area as high as the keyboard it stands in for; a height of 0 is not known yet and changes nothing. */
    public void setSelectAreaHeight(int height) {
        if (height > 0) {
            selectArea.getLayoutParams().height = height;
            selectArea.requestLayout();
        }
    }

    public void hidenAddViewBtn() {
        addButton.setVisibility(GONE);
    }

    public void hidenSoundSwitch(boolean hide) {
        voiceSwitch.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * The select area is hidden with GONE rather than INVISIBLE, so it takes no space while
     * hidden; this check reads the same visibility.
     */
    public boolean selectAreaIsShow() {
        return selectArea.getVisibility() == VISIBLE;
    }

    public void showSelectArea(boolean show) {
        selectArea.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Closes the select area and whatever it had open.
     */
    public void closeAllSelectInput() {
        showSelectArea(false);
    }

    public void openKeyBoard() {
        // Focus comes first, because the soft keyboard opens for the focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the field's window token, so the box must be attached to a window
        // for it to work.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setInputEtHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputEtHintTextColor(int color) {
        editText.setHintTextColor(color);
    }
}
