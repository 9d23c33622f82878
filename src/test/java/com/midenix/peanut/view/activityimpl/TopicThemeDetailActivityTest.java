/*
 * Checks posting a topic from inside a theme. The theme screen starts SendTopicActivity, which
 * shows the theme name and sends the text. It toasts "发表话题成功" and finishes. Handing result 4353
 * back to the theme screen must reload its list with the new topic below the header.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.ui.adapter.DefaultAdapter;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicThemeDetailActivityTest extends AppTest {

    /** The topics the list holds, below its header. */
    static DefaultAdapter<?> topics(ListView list) {
        // The list has a header, so getAdapter returns a HeaderViewListAdapter. The topic data
        // lives in the wrapped DefaultAdapter, and the cast fails without a header.
        return (DefaultAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aTopicPostedInAThemeIsListedThere() throws Exception {
        registerOnServer("12900001111", "secret", 0);
        logIn("12900001111", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicThemeDetailActivity.class);
        intent.putExtra("KEY_TOPIC_THEMEID", "2");
        intent.putExtra("KEY_TOPIC_THEMENAME", "美食");
        final TopicThemeDetailActivity theme = open(intent);
        final ListView list = (ListView) theme.findViewById(R.id.a_topic_tagdetail_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must have its adapter before the send button is tapped.
                return list.getAdapter() != null;
            }
        });

        tap(theme, R.id.send_topic_now);
        // The captured intent is reused below as the request that receiveResult answers.
        Intent sendIntent = nextStarted();
        final SendTopicActivity send = open(sendIntent);
        // The theme name "美食" from the extras appears wrapped in # marks.
        assertEquals("#美食#", ((TextView) send.findViewById(R.id.a_newtopic_themename)).getText().toString());
        type(send, R.id.send_trend_text, "周末去吃火锅");
        tap(send, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isFinishing();
            }
        });
        assertEquals("发表话题成功", ShadowToast.getTextOfLatestToast());

        // The test delivers result 4353 itself, because the send screen ran separately. This
        // result is what makes the theme screen reload.
        shadowOf(theme).receiveResult(sendIntent, 4353, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topics(list).getData().size() == 1;
            }
        });
        // Child 1 is used because child 0 is the list header.
        TextView title = (TextView) list.getChildAt(1).findViewById(R.id.item_topiclist_title);
        assertEquals("周末去吃火锅", title.getText().toString());
        // The nickname only needs to be non-empty, since the user's display name is not fixed
        // here.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.type_item_common_head_nick)).getText().length() > 0);
    }
}
