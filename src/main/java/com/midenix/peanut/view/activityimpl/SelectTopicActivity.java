/*
 * Registration step where the user picks topics of interest before moving on. onCreate loads the
 * topic list and gives each index a random color, which is kept in UserParamProvider and in
 * preferences. It then lays the topics out as rows of labels: buildTopicViews, isRowStart and
 * isTooLong share currentRow and currentRowWidth, so they must run in index order. Tapping a label
 * toggles it in and out of selectedTopics and updates the confirm button's look. Confirm sends the
 * chosen topic ids to the server, and both the success and the failure callback send the user on
 * to the next screen. If no topics are loaded, the user is sent on at once.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.SetFavoriteTopicResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.widget.HobbyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectTopicActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout topicsContainer;
    /**
     * Copied from UserInterestProvider in onCreate; index i here is also the label index and the
     * index into topicColors.
     */
    private List<Topic> topics = new ArrayList<Topic>();
    /**
     * One random value from 0 to 4 per topic index, at least 10 entries long, used to pick a
     * label's selected background.
     */
    private List<Integer> topicColors = new ArrayList<Integer>();
    /**
     * Indexes that always begin a new row: topics 0-1 form the first row, 2-4 the second, 5-6 the
     * third, and 7 onward the fourth. A row can also break earlier when isTooLong finds the
     * estimated width too large.
     */
    private int[] rowStartIndexes = { 0, 2, 5, 7 };
    /**
     * Row that new labels are appended to; replaced each time buildTopicViews starts a new row.
     */
    private LinearLayout currentRow;
    /**
     * Running estimate, in pixels, of the width of currentRow; reset at each fixed row start and
     * on overflow.
     */
    private int currentRowWidth;

    private TextView confirmBtn;

    /**
     * Topics in the order they were tapped; their ids are sent to the server in this order.
     */
    private List<Topic> selectedTopics = new ArrayList<Topic>();

    /**
     * Shown while the topic request is running; each of the two callbacks dismisses it.
     */
    private DialogFragment progressDialog;

    /**
     * Read in onCreate and read again in the request callbacks to pick where the user goes next.
     */
    private UserView userView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic);
        // Analytics event for reaching this step of registration.
        UmsAgentManager.enterSelectTopicInRegist();
        topics.addAll(UserInterestProvider.getTopicList());
        userView = MyApplication.getInstance().getUserView();
        // With no topics to choose from, the user goes straight on: users whose sex value is 0 go
        // to CommendGirlsActivity unless ToolsUtil.isYuanquan() is true, and everyone else, or a
        // missing user, goes to HomeActivity.
        if(topics.size()==0) {
            if(userView != null && userView.getSex()==0 && !ToolsUtil.isYuanquan()) {
                startActivity(new Intent(this, CommendGirlsActivity.class));
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                UmsAgentManager.toHomeActivityInRegist();
            }
            // finish() only schedules closing; the rest of onCreate still runs, and with an empty
            // list it builds no labels.
            finish();
        }
        int size=topics.size();
        // At least 10 colors are made even when there are fewer topics, e.g. 4 topics still give
        // 10 entries.
        if(size< 10)
            size=10;
        Random random = new Random();
        StringBuffer topicColorBuffer=new StringBuffer();
        // Each value is also added to a comma-separated string, with no comma after the last one,
        // e.g. 2, 0, 4 becomes "2,0,4".
        for (int i = 0; i < size; i++) {
            topicColors.add(random.nextInt(5));
            if(i<size-1)
                topicColorBuffer.append(topicColors.get(i)+",");
            else
                topicColorBuffer.append(""+topicColors.get(i));
        }
        UserParamProvider.setTopicColors(topicColors);
        // The same colors are kept in memory through UserParamProvider and saved to preferences as
        // text.
        SharePreferenceUtil.saveString("KEY_TOPIC_COLORS",topicColorBuffer.toString());

        findViewById(R.id.navigation).setBackgroundResource(
                R.color.releaseBackground);
        confirmBtn = (TextView) findViewById(R.id.common_btn);
        topicsContainer = (LinearLayout) findViewById(R.id.ll_topics);
        confirmBtn.setOnClickListener(this);
        buildTopicViews();
    }


    /**
     * Labels must be visited in index order, because isTooLong keeps a running row width and
     * resets it at fixed row starts and when a row overflows.
     */
    private void buildTopicViews() {
        // Each label is created before the row check, so a label that starts a new row is placed
        // in that new row.
        for (int i = 0; i < topics.size(); i++) {
            final TopicLabel topicLabel = new TopicLabel(topics.get(i), i);
            boolean isTooLong = isTooLong(topics.get(i), i);
            // A new row starts either at a fixed start index or when this label would push the
            // estimated width past the screen width.
            if (isRowStart(i) || isTooLong) {
                currentRow = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 15dp top margin separates consecutive rows.
                params.setMargins(0, UIUtils.dip2px(15), 0, 0);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setLayoutParams(params);
                topicsContainer.addView(currentRow);
                if (isTooLong) {
                    // On overflow the container's margins are set to zero. The cast needs the
                    // container's parent to be a RelativeLayout, or it throws ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topicsContainer
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    topicsContainer.setLayoutParams(layoutParams);
                }
            }
            // currentRow is never null here, because index 0 is always a row start.
            currentRow.addView(topicLabel.view);
        }
    }

    /**
     * Wraps one topic in a styled TextView and holds its index so the click handler can look up
     * the matching color.
     */
    final class TopicLabel{

        Topic topic;
        TextView view;
        int index;

        @SuppressWarnings("deprecation")
        public TopicLabel(Topic topic,int index) {
            this.topic = topic;
            this.index=index;
            TextView button = new TextView(SelectTopicActivity.this);
            // Height is fixed at 28dp, with 7dp side margins and 8dp side padding; isTooLong's
            // 30dp extra equals these four side amounts added together.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    UIUtils.dip2px(28));
            params.setMargins(UIUtils.dip2px(7), 0, UIUtils.dip2px(7), 0);
            button.setLayoutParams(params);
            button.setText(this.topic.getName());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            button.setPadding(UIUtils.dip2px(8), 0, UIUtils.dip2px(8), 0);
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setBackgroundResource(R.drawable.shape_regist_btn_white);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In this handler a state of 1 means the topic is not chosen and 0 means it is
                    // chosen, and each tap flips it. A topic loaded with any state other than 1
                    // takes the removing branch on its first tap.
                    if (TopicLabel.this.topic.getState() == 1) {
                        TopicLabel.this.topic.setState(0);
                        view.setTextColor(Color.WHITE);
                        // The chosen background is picked from HobbyLayout.labelResIds using the
                        // random color stored for this index.
                        view.setBackgroundResource(HobbyLayout.labelResIds[topicColors.get(index)]);

                        // 已选话题集合
                        selectedTopics.add(TopicLabel.this.topic);
                    } else {
                        TopicLabel.this.topic.setState(1);
                        view.setTextColor(Color.parseColor("#ffffff"));
                        view.setBackgroundResource(R.drawable.shape_unselect_topic);

                        // 已选话题集合
                        selectedTopics.remove(TopicLabel.this.topic);
                    }
                    // The confirm button looks active only while at least one topic is chosen.
                    if (selectedTopics.size() > 0)
                        confirmBtn.setBackgroundResource(R.drawable.selector_btn_e2373d);
                    else {
                        confirmBtn.setBackgroundResource(R.drawable.shape_regist_btn_white);
                    }
                }
            });
            this.view = button;
        }
    }

    /**
     * Linear scan of the four fixed row-start indexes.
     */
    private boolean isRowStart(int index) {
        for (int i : rowStartIndexes) {
            if (index == i)
                return true;
        }
        return false;
    }

    /**
     * Estimates a label's width as 14dp per character, matching the 14dp text size, plus 30dp for
     * padding and margins. It adds that to the running row width and reports true when the total
     * exceeds the screen width. At density 2, a 4-character name is 28*4+60 = 172px.
     */
    public boolean isTooLong(Topic topic, int index) {
        // Resetting at a fixed row start means a label at such an index overflows only if it is
        // wider than the screen on its own.
        if (isRowStart(index)) {
            currentRowWidth = 0;
        }
        int labelWidth = UIUtils.dip2px(14) * topic.getName().length()
                + UIUtils.dip2px(30);
        currentRowWidth += labelWidth;
        if (currentRowWidth > UIUtils.getScreenWidth()) {
            // The overflowing label opens the new row, so the running width restarts at its own
            // width rather than at 0.
            currentRowWidth = labelWidth;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:

                // Nothing is sent when no topic is chosen; a hint toast is shown instead.
                int size = selectedTopics.size();
                if (size > 0) {
                    UmsAgentManager.selectTopicInRegist(size);
                    int[] ids = new int[size];
                    for (int i = 0; i < size; i++) {
                        // The server receives topic guids, in the order the topics were tapped.
                        ids[i] = selectedTopics.get(i).getGuid();
                    }
                    progressDialog = DialogUtils.showProgressFragment(null,
                            getSupportFragmentManager());
                    UserInterestProvider.setFavoriteTopic(ids, 1,
                            new DefaultCallBack() {

                                @Override
                                public boolean onSuccess(String web_url,
                                        Object t) {
                                    // The response is acted on only for this endpoint, when it is
                                    // a SetFavoriteTopicResponse with status 1. Any other outcome
                                    // only dismisses the dialog and leaves the user on this
                                    // screen.
                                    if ("/user/setFavoriteTopic.gg"
                                            .equals(web_url)) {
                                        if (t instanceof SetFavoriteTopicResponse) {
                                            if (((SetFavoriteTopicResponse) t)
                                                    .getStatus() == 1) {
                                                // The chosen topics are stored on the application
                                                // before leaving the screen.
                                                MyApplication.getInstance()
                                                        .setTopics(
                                                                selectedTopics);
                                                userView = MyApplication
                                                        .getInstance()
                                                        .getUserView();
                                                if (userView != null) {
                                                    // Routing is the same as in the empty-list case in
                                                    // onCreate, except for a non-zero sex value. That
                                                    // user goes to HomeActivity with SHOW_DIALOG_FLAG
                                                    // set to 1, unless ToolsUtil.getFid returns
                                                    // "150146".
                                                    if (userView.getSex() == 0) {
                                                        if (!ToolsUtil.isYuanquan()) {
                                                            startActivity(new Intent(
                                                                    SelectTopicActivity.this,
                                                                    CommendGirlsActivity.class));
                                                        } else {
                                                            UmsAgentManager.toHomeActivityInRegist();
                                                            Intent intent = new Intent(
                                                                    SelectTopicActivity.this,
                                                                    HomeActivity.class);
                                                            startActivity(intent);
                                                        }

                                                    } else {
                                                        UmsAgentManager.toHomeActivityInRegist();
                                                        Intent intent = new Intent(
                                                                SelectTopicActivity.this,
                                                                HomeActivity.class);
                                                        if (!"150146".equals(ToolsUtil
                                                                .getFid(SelectTopicActivity.this))) {
                                                            intent.putExtra(
                                                                    "SHOW_DIALOG_FLAG", 1);
                                                        }
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    UmsAgentManager.toHomeActivityInRegist();
                                                    Intent intent = new Intent(
                                                            SelectTopicActivity.this,
                                                            HomeActivity.class);
                                                    startActivity(intent);
                                                }
                                                // Runs after whichever screen was started, so this
                                                // step is removed from the back stack.
                                                finish();
                                            }
                                        }
                                    }
                                    // Dismissed on every success callback, after any navigation.
                                    progressDialog.dismiss();
                                    return super.onSuccess(web_url, t);
                                }

                                @Override
                                public boolean onFailure(String web_url,
                                        HttpException httpException) {
                                    // Dismissed before any other handling, so the dialog closes
                                    // for any endpoint.
                                    progressDialog.dismiss();
                                    if ("/user/setFavoriteTopic.gg"
                                            .equals(web_url)) {
                                        // A failed save still moves the user on by the same
                                        // routing as on success, but the chosen topics are not
                                        // stored on the application.
                                        UIUtils.showToast("选择话题失败");
                                        userView = MyApplication
                                                .getInstance()
                                                .getUserView();
                                        if (userView != null) {
                                            if (userView.getSex() == 0) {
                                                if (!ToolsUtil.isYuanquan()) {
                                                    startActivity(new Intent(
                                                            SelectTopicActivity.this,
                                                            CommendGirlsActivity.class));
                                                } else {
                                                    UmsAgentManager.toHomeActivityInRegist();
                                                    Intent intent = new Intent(
                                                            SelectTopicActivity.this,
                                                            HomeActivity.class);
                                                    startActivity(intent);
                                                }

                                            } else {
                                                UmsAgentManager.toHomeActivityInRegist();
                                                Intent intent = new Intent(
                                                        SelectTopicActivity.this,
                                                        HomeActivity.class);
                                                if (!"150146".equals(ToolsUtil
                                                        .getFid(SelectTopicActivity.this))) {
                                                    intent.putExtra(
                                                            "SHOW_DIALOG_FLAG", 1);
                                                }
                                                startActivity(intent);
                                            }
                                        } else {
                                            UmsAgentManager.toHomeActivityInRegist();
                                            Intent intent = new Intent(
                                                    SelectTopicActivity.this,
                                                    HomeActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                    return super.onFailure(web_url,
                                            httpException);
                                }

                            });
                } else {
                    ToolsUtil.showLongToast("选个感兴趣的话题，为你匹配更多优质内容呦~");
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so the default back handling never starts and
        // this step cannot be left with the Back key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
