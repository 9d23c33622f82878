/*
 * Lets the user edit one text field, either the profile signature or the nickname, depending on
 * the int KEY_FLAG extra (8198 or 8199), starting from the text passed in KEY_EDITE_TEXT. A text
 * watcher caps the length and updates a character counter. On save, the text is trimmed and run
 * through the emoji filter before it is used. A signature is sent through SpaceEditePresenter, and
 * the result arrives in the ISpaceEditView callbacks, which dismiss the progress dialog and either
 * return KEY_SIGN to the caller or show a toast. A nickname is not sent to the server here; it is
 * handed straight back to the caller as KEY_USERNICKNAME.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.SpaceEditePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISpaceEditView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

public class SpaceEditTextActivity extends BaseActivity implements View.OnClickListener, ISpaceEditView {
    /**
     * Mode read from KEY_FLAG in onCreate. The default 0 matches neither case, which leaves a
     * 140-character cap with no counter updates, and Save then does nothing beyond hiding the
     * keyboard.
     */
    int flag;

    SpaceEditePresenter presenter;
    /**
     * Initial text, which may be null; Save compares the trimmed input against it to skip
     * unchanged edits, and equals(null) is simply false.
     */
    private String originalText;
    private NavigationBar navigationBar;
    private DialogFragment progressFragment;
    /**
     * Kept from the Save click so that onUpdateUserSignSuccess can rebuild the saved signature
     * after the presenter's asynchronous call returns.
     */
    private String inputText;

    TextView countText;
    EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_space_edit2);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);

        countText = (TextView) findViewById(R.id.f_space_ziliao_sign_progress);
        editText = (EditText) findViewById(R.id.f_space_ziliao_sign_edittext);

        editText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cap defaults to 140 and only the nickname mode lowers it. For a 9-character
                // nickname, the text is cut to its first 7 characters and the cursor placed at 7.
                // That setText fires this watcher again with length 7, which stops the cut from
                // repeating. In signature mode the recursive call with length 140 is what
                // refreshes the counter after a cut.
                int maxLength = 140;
                int len = s.toString().length();
                switch (flag) {
                    case 8198:// 签名
                        if (len <= 140) {
                            countText.setText(s.toString().length() + "/140");
                        }
                        break;
                    case 8199:// 昵称
                        maxLength = 7;
                        break;
                }

                // 超出长度时截断并把光标移到末尾
                if (len > maxLength) {
                    editText.setText(s.subSequence(0, maxLength));
                    editText.setSelection(maxLength);
                }
            }
        });

        //获取传过来的标志
        flag = getIntent().getIntExtra("KEY_FLAG", 0);

        // The flag is assigned above before this setText runs, so the watcher already applies the
        // right cap and counter to the initial text.
        originalText = getIntent().getStringExtra("KEY_EDITE_TEXT");
        if (!StringUtil.isEmpty(originalText)) {
            editText.setText(originalText);
            editText.setSelection(originalText.length());
        }

        switch (flag) {

            case 8198:// 签名
                setMyTitle("关于我");
                editText.setHint("用一句话写出你的个性吧...\n比如\"一只185、会下厨的优质单身狗，求牵走\"");
                findViewById(R.id.tv_attention).setVisibility(View.VISIBLE);
                break;

            case 8199:// 昵称
                setMyTitle("昵称");
                editText.setHint("给自己起一个酷炫的名字吧");
                editText.setMinLines(1);
                countText.setVisibility(View.GONE);
                break;

        }

        presenter = new SpaceEditePresenter(this);
    }

    public void setMyTitle(String text) {
        navigationBar.setTitle(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                InputMethodUtil.hide(getApplicationContext(), editText);
                finish();
                break;
            case R.id.navi_right_btn:
                // Trimmed, so whitespace-only (or emoji-only, once filtered) counts as empty and text
                // that differs from the original only in outer spaces closes without saving.
                inputText = editText.getText().toString().trim();
                // The emoji filter is applied before the emptiness check, so input made only of
                // characters the filter strips is rejected along with blank input.
                if (StringUtil.isEmpty(StringUtil.emojiFilte(inputText))) {
                    UIUtils.showToastSafe("写点什么吧");
                    return;
                }
                if (inputText.equals(originalText)) {
                    finish();
                    return;
                }

                String emojiFilte = StringUtil.emojiFilte(inputText);

                // For a signature, the progress dialog stays up until one of the onUpdateUserSign
                // or onSensitiveWword callbacks dismisses it. For a nickname, the filtered text
                // goes back to the caller with no server call.
                switch (flag) {
                    case 8198:// 签名
                        progressFragment = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        presenter.updateUserSign(emojiFilte);
                        break;
                    case 8199:// 昵称
                        Intent intent = new Intent();
                        intent.putExtra("KEY_USERNICKNAME", emojiFilte);
                        setResult(4369, intent);
                        finish();
                        break;
                }

                InputMethodUtil.hide(getApplicationContext(), editText);
                break;
        }

    }

    @Override
    public void onUpdateUserSignSuccess() {
        dismissProgress();
        UIUtils.showToastSafe("修改成功");
        // The text is filtered again from the stored inputText, so the cached user view and the
        // KEY_SIGN extra get the same value that was sent to the presenter.
        String sign = StringUtil.emojiFilte(inputText);
        if (MyApplication.getInstance().getUserView() != null) {
            MyApplication.getInstance().getUserView().setSign(sign);
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_SIGN", sign);
        setResult(4368, intent);
        finish();
    }

    @Override
    public void onUpdateUserSignFail() {
        dismissProgress();
        UIUtils.showToastSafe("修改失败");
    }

    private void dismissProgress() {
        // progressFragment is only set on the signature save path, so the null check covers
        // callbacks that arrive when no dialog was shown.
        if (progressFragment != null) {
            progressFragment.dismiss();
        }
    }

    @Override
    public void onUpdateUserSignError() {
        dismissProgress();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserSignServerError() {
        dismissProgress();
        UIUtils.showToastSafe("修改失败");
    }

    @Override
    public void onUpdateUserNickNameSuccess() {

    }

    @Override
    public void onUpdateUserNickNameError() {

    }

    @Override
    public void onSensitiveWword() {
        dismissProgress();
        UIUtils.showToastSafe("有敏感词，请重新输入");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
