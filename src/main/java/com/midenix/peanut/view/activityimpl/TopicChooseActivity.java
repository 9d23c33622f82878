/*
 * Builds a ListView in code and fills it with topic names from one server request. A tap returns
 * the matching topic with RESULT_OK and closes the screen. The topics list and the adapter are
 * filled together in the same loop, so a row's position is also its index in topics. The chosen
 * DynamicTopic is copied field by field into a Topic before it is returned.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the topic of a video post from the server's topics; the chosen one comes back as the
 * result's PARCEABLE_TOPIC_CHOOSE.
 */
public class TopicChooseActivity extends BaseActivity {

    /**
     * Kept in step with the adapter: each topic is added here and its name is added there, so
     * index i in both refers to the same topic.
     */
    private final List<DynamicTopic> topics = new ArrayList<DynamicTopic>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only for topics already added, so the position is always a valid
                // index.
                DynamicTopic chosen = topics.get(position);
                Topic topic = new Topic();
                // The topic id becomes the Topic's guid. Name and description are copied
                // unchanged.
                topic.setGuid(chosen.getTopicId());
                topic.setName(chosen.getTopicName());
                topic.setDesc(chosen.getTopicDesc());
                setResult(RESULT_OK, new Intent().putExtra("PARCEABLE_TOPIC_CHOOSE", topic));
                finish();
            }
        });
        NetworkDataApi.getTopicDymamicList(new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                // Topics are added only when the base handler returns false and the response
                // reports success. Otherwise the list stays as it was.
                if (!super.onSuccess(url, response) && response.isSuccessful()) {
                    for (DynamicTopic topic : ((DynamicTopicListResponse) response).getList()) {
                        topics.add(topic);
                        adapter.add(topic.getTopicName());
                    }
                }
                // The callback returns false on every path through this method.
                return false;
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                // The failure message is shown first, then the base presenter's own failure
                // handling runs.
                showMessage("话题加载失败");
                return super.onFailure(url, e);
            }
        }, 1);
    }
}
