/*
 * Searches users by the typed text and replaces the result list on each successful answer; each
 * row shows nickname and id and opens that user's space when tapped. An unsuccessful or
 * non-matching answer leaves the previous results on screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendUserView;
import com.midenix.peanut.model.response.GetTheCityUsersResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ToolsUtil;

/**
 * Finds users by nickname or id from the city page; a found user opens their space.
 */
public class CityWideSearchActivity extends BaseActivity {

    private EditText input;
    private LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_wide_search);
        input = (EditText) findViewById(R.id.search_input);
        results = (LinearLayout) findViewById(R.id.search_results);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is trimmed before sending; no check for empty text is made here.
                NetworkDataApi.searchUsers(input.getText().toString().trim(), new DefaultCallBack() {
                    @Override
                    public boolean onSuccess(String url, Object response) {
                        if (response instanceof GetTheCityUsersResponse && ((GetTheCityUsersResponse) response).isSuccessful()) {
                            showResults((GetTheCityUsersResponse) response);
                        }
                        return super.onSuccess(url, response);
                    }
                });
            }
        });
    }

    private void showResults(GetTheCityUsersResponse response) {
        // Cleared first so rows from an earlier search never mix with the new ones.
        results.removeAllViews();
        // With no data, a single placeholder line takes the list's place.
        if (!response.hasData()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到用户");
            results.addView(empty);
            return;
        }
        for (final RecommendUserView user : response.getUserList()) {
            TextView row = new TextView(this);
            // For example, nickname "Ann" with id 7 shows as "Ann  (7)", with two spaces before
            // the bracket.
            row.setText(user.getNickName() + "  (" + user.getUserId() + ")");
            row.setPadding(0, UIUtils.dip2px(12), 0, UIUtils.dip2px(12));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as text, together with two zero arguments and this screen
                    // as the context.
                    ToolsUtil.startSpaceActivity(String.valueOf(user.getUserId()), 0, 0, CityWideSearchActivity.this);
                }
            });
            results.addView(row);
        }
    }
}
