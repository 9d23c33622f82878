/*
 * Shows a screen with two entries, one for reminders and one for the user's own topics, plus a
 * badge with the number of pending reminders. onCreate wires the clicks and asks
 * RemindMorePresenter for reminders; the presenter reports back through refreshListView, which
 * shows or hides the badge. Both entries open child screens for a result. Coming back from the
 * reminder screen with result code 4373 fetches the reminders again, and coming back from the
 * topic screen with result code 4355 closes this screen too.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.presenter.RemindMorePresenter;
import com.midenix.peanut.view.IRemindMoreView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class RemindMoreActivity extends BaseActivity implements View.OnClickListener, IRemindMoreView {


    /**
     * 提醒页面
     */
    RemindMorePresenter presenter;

    /**
     * 提醒数量
     */
    private TextView remindNumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_remindmore);

        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);

        findViewById(R.id.a_remind_more_remind).setOnClickListener(this);
        findViewById(R.id.a_remind_more_mytopic).setOnClickListener(this);
        this.remindNumText = (TextView) findViewById(R.id.a_remindmore_remind_num);
        presenter = new RemindMorePresenter(this);
        // The two sizes are 60dp each, converted to pixels, and the last argument is 1;
        // onActivityResult repeats this exact call so a refresh asks for the same data.
        presenter.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60),1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.a_remind_more_remind:
                // Request code 4224 is the one onActivityResult matches to decide whether to
                // reload reminders.
                startActivityForResult(new Intent(getApplicationContext(),
                        TopicAlertActivity.class), 4224);
                break;
            case R.id.a_remind_more_mytopic:
                // Request code 4243 is the one onActivityResult matches to decide whether to close
                // this screen as well.
                startActivityForResult(new Intent(getApplicationContext(),
                        MyTopicActivity.class), 4243);
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshListView(List<BbsUserRemindView> list) {
        // A null or empty list hides the badge frame with INVISIBLE, which keeps its space in the
        // layout, so the entries do not shift.
        if(list==null||list.size()==0){
            findViewById(R.id.a_remindmor_remind_frame).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.a_remindmor_remind_frame).setVisibility(View.VISIBLE);
            // The count is turned into a String because setText with an int looks up a string
            // resource instead, e.g. 3 reminders shows "3".
            remindNumText.setText(list.size()+"");
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode,
            Intent data) {
        switch (requestcode) {
            case 4224:
                // Any other result from the reminder screen, including a plain back press, leaves
                // the badge as it was.
                if(resultcode==4373){
                    presenter.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60),1);
                }
                break;
            case 4243:
                if (resultcode == 4355) {
                    finish();
                }
                break;
            default:
                break;
        }
        // The parent handler runs after the codes here have been handled.
        super.onActivityResult(requestcode, resultcode, data);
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
