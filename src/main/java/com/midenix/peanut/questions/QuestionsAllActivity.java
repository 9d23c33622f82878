package com.midenix.peanut.questions;

import android.os.Bundle;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.fragmentimpl.SpaceQAFragment;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * All the questions the signed-in user answered (SpaceQAFragment of her own space). Its "coming"
 * extra names the screen that opened it ("date3", a woman's date home).
 */
public class QuestionsAllActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_all);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserView me = MyApplication.getInstance().getUserView();
        getSupportFragmentManager().beginTransaction().replace(R.id.questions_all_content,
                new SpaceQAFragment(me, me.getUserId(), true)).commit();
    }
}
