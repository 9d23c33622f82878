/*
 * Shows the nicknames of the users fetched for one topic and opens a user's space when a row is
 * tapped. onCreate reads the topic from the intent, titles the bar with its name, wires the list
 * and then requests the users. The callback refills users and the adapter together, so a row's
 * position picks the same user in both.
 */
package com.midenix.peanut.view.activityimpl.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.TopicOnlineResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Who of the topic's (TopicDetailActivity.TOPIC_CHOOSE) publishers is online; a row opens the
 * user's space.
 */
public class TopicOnlineActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter's nicknames, so a tapped row's position picks its
     * user; the two are only ever refilled together.
     */
    private final List<UserView> users = new ArrayList<UserView>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_topic_online);
        // The topic comes from the intent under TopicDetailActivity.TOPIC_CHOOSE; its name titles
        // the bar and its id is sent with the request.
        DynamicTopic topic = (DynamicTopic) getIntent().getSerializableExtra(TopicDetailActivity.TOPIC_CHOOSE);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle(topic.getTopicName() + " · " + getString(R.string.on_line));
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.topic_online_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The empty view shows while the adapter has no rows, including before the response has
        // arrived.
        list.setEmptyView(findViewById(R.id.topic_online_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToolsUtil.startSpaceActivity(users.get(position).getUserId());
            }
        });
        NetworkDataApi.getTopicOnline(topic.getTopicId(), new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                // The list is replaced only when the base Presenter's onSuccess returns false and
                // the response reports success; otherwise the previous rows stay. The cast takes
                // the response to be a TopicOnlineResponse.
                if (!super.onSuccess(url, response) && response.isSuccessful()) {
                    users.clear();
                    users.addAll(((TopicOnlineResponse) response).getList());
                    adapter.clear();
                    for (UserView user : users) {
                        adapter.add(user.getNickName());
                    }
                }
                return false;
            }
        });
    }
}
