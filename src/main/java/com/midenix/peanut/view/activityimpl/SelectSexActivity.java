/*
 * The sign-up step that picks a sex. Tapping the male or female image highlights it, stores
 * selectedSex and enables Next. Next shows a progress dialog and asks the presenter for the step-0
 * data for that sex. The view callback moveToNext then passes the response and the sex to the next
 * screen and closes this one.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.presenter.SelectSexPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.ISelectSexView;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener, ISelectSexView {

    public static final String PARCELABLE_KEY="parcelable_key";
    public static final String SEX_KEY="sex_key";
    /**
     * -1 means no sex is chosen yet, 0 is male and 1 is female.
     */
    private int selectedSex = -1;
    private Button nextBtn;
    private ImageView femaleBtn, maleBtn;
    private SelectSexPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sex);
        presenter = new SelectSexPresenter(this);
        nextBtn = (Button) findViewById(R.id.common_btn);
        femaleBtn = (ImageView) findViewById(R.id.female_btn_iv);
        maleBtn = (ImageView) findViewById(R.id.male_btn_iv);
        nextBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);
        maleBtn.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again; so Next ignores taps until a sex is picked.
        nextBtn.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male_btn_iv:
                maleBtn.setBackgroundResource(R.drawable.male_pre_bg);
                femaleBtn.setBackgroundResource(R.drawable.female_nor_bg);
                // Each choice also resets the other image to its normal background, so only one is
                // shown as picked.
                selectedSex = 0;
                enableNextButton();
                break;
            case R.id.female_btn_iv:
                femaleBtn.setBackgroundResource(R.drawable.female_pre_bg);
                maleBtn.setBackgroundResource(R.drawable.male_nor_bg);
                selectedSex = 1;
                enableNextButton();
                break;
            case R.id.common_btn:
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                presenter.getStep0Data(selectedSex);
                break;
        }
    }

    private void enableNextButton() {
        nextBtn.setClickable(true);
        nextBtn.setAlpha(1.0f);
    }

    @Override
    public void moveToNext(Step0Reponse step0Reponse) {
        Class<?> nextClass=FullInfoActivity.class;
        // A woman (1) binds a phone first through InterceptWomanInfoActivity, which reads the same
        // two extras; a man (0) goes straight to FullInfoActivity.
        if(selectedSex==1) {
           nextClass=InterceptWomanInfoActivity.class;
        }
        Intent intent = new Intent(this, nextClass);
        intent.putExtra(PARCELABLE_KEY,step0Reponse);
        intent.putExtra(SEX_KEY,selectedSex);
        startActivity(intent);
        finish();
    }
}
