/*
 * Tests the reward lists from the woman's side. It covers the open list, her answered list,
 * answering through photo publishing, a reward's time running out, the empty list's heart
 * animation, the answer timer, signing for a gift, and rebuilding the view. openList hosts a
 * fragment by class name in FragContainerActivity and hands off to waitForRows, which waits until
 * the recycler view holds the wanted number of children; both are package-visible static helpers.
 * answerWithAPicture uploads a picture and submits it as an answer through the server. Rewards are
 * started through the test server's reward helper, which returns the reward's id.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.ChatNewActivity;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.PublishPhotoTest;
import com.midenix.peanut.view.activityimpl.reward.DrawGiftActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class RewardGirlListFragmentTest extends AppTest {

    /** Opens the fragment in FragContainerActivity and waits for its list to show rows. */
    static RecyclerView openList(Class<?> fragment, final int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, fragment.getName());
        return waitForRows(open(intent), rows);
    }

    static RecyclerView waitForRows(android.app.Activity screen, final int rows) throws Exception {
        final RecyclerView list = waitForView(screen, R.id.topic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The child count must match exactly, so a list that is still filling or holds
                // extra rows keeps the wait going.
                return list.getAdapter() != null && list.getChildCount() == rows;
            }
        });
        return list;
    }

    /** She answers the reward with one uploaded picture, as the server takes it. */
    private void answerWithAPicture(String guid, String phone) throws Exception {
        String session = sessionOf(phone, "secret");
        JSONObject file = new JSONObject();
        file.put("fileName", "me.jpg");
        file.put("file", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        JSONObject upload = new JSONObject();
        // The upload request's files array is built from a one-element list holding the file
        // entry.
        upload.put("files", new JSONArray(Collections.<Object>singletonList(file)));
        JSONObject answer = new JSONObject();
        // The upload response's content array becomes the answer's images.
        answer.put("images", server.call("/upload/uploadImage.gg", session, upload).getJSONArray("content"));
        answer.put("rewardId", guid);
        // The answer call must report status 1, or the test stops here.
        assertEquals(1, server.call("/plugin/hiGirl/addGirlAnswerOrder.gg", session, answer).getIntValue("status"));
    }

    private static String text(View row, int id) {
        // Throws if the id is absent from the row or is not a TextView, so callers pass ids known
        // to be on the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aWomanAnswersARewardWithAPictureAndFindsItAmongHerAnswers() throws Exception {
        registerOnServer("13600001111", "secret", 0);
        registerOnServer("13600002222", "secret", 1);
        // The returned id is later expected as the rewardId extra of the publish intent.
        String guid = server.rewards.startReward("13600001111", 2, 3, 60, "口红", 500);
        logIn("13600002222", "secret");
        PublishPhotoTest.Pictures.put("me.png", 200, 200);

        RecyclerView rewards = openList(RewardGirlListFragment.class, 1);
        assertEquals("性感自拍", text(rewards.getChildAt(0), R.id.reward_name));
        // Before any answer the participation count starts at zero.
        assertEquals("已有0/3人参与", text(rewards.getChildAt(0), R.id.reward_replay_count));
        rewards.getChildAt(0).findViewById(R.id.answer_reward).performClick();
        Intent photo = nextStarted();
        // The answer button starts photo publishing for this very reward.
        assertEquals(guid, photo.getStringExtra("rewardId"));
        DynamicPublishPhoto publish = open(photo);
        final GridView grid = PublishPhotoTest.Pictures.grid(publish);
        // Grid item 1 is bound on demand with no view to reuse, and its image is clicked to select
        // the picture.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        tap(publish, R.id.album_finish);

        // Finishing the publish starts the screen of her answers, which is then opened from that
        // intent.
        Intent mine = nextStarted();
        assertEquals("您在私人订制中参与成功", ShadowToast.getTextOfLatestToast());
        RecyclerView answered = waitForRows(open(mine), 1);
        assertEquals("性感自拍", text(answered.getChildAt(0), R.id.reward_name));
        // The answered row now counts her single answer and shows the in-progress status.
        assertEquals("已有1人参与", text(answered.getChildAt(0), R.id.reward_replay_count));
        assertEquals("进行中", text(answered.getChildAt(0), R.id.reward_status));
    }

    @Test
    public void aRewardWhoseTimeIsUpLeavesTheList() throws Exception {
        registerOnServer("13600005555", "secret", 0);
        registerOnServer("13600006666", "secret", 1);
        server.rewards.startReward("13600005555", 2, 3, 60, "口红", 500);
        // Two rewards are started with different values, and the test expects only the first-named
        // one to remain once its time has run.
        server.rewards.startReward("13600005555", 4, 3, 1, "泰迪熊", 800);
        logIn("13600006666", "secret");
        final RecyclerView rewards = openList(RewardGirlListFragment.class, 2);
        // Advances the main looper's clock by 61 seconds, running every delayed post that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rewards.getChildCount() == 1;
            }
        });
        assertEquals("性感自拍", text(rewards.getChildAt(0), R.id.reward_name));
    }

    @Test
    public void theEmptyListsHeartsStopWhenARewardComesWithinTheirDelay() throws Exception {
        registerOnServer("13600007777", "secret", 0);
        registerOnServer("13600008888", "secret", 1);
        logIn("13600008888", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, RewardGirlListFragment.class.getName());
        final FragContainerActivity screen = open(intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = screen.findViewById(R.id.anmi_text);
                return empty != null && empty.getVisibility() == View.VISIBLE;
            }
        });
        // The reward is started while the empty state shows, so only a refresh can bring it in.
        server.rewards.startReward("13600007777", 2, 3, 60, "口红", 500);
        // a refresh lists what was started before its time
        Thread.sleep(5);
        RewardGirlListFragment list = (RewardGirlListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        // onRefresh is called directly, as a pull to refresh would call it.
        list.onRefresh();
        waitForRows(screen, 1);
        // Five seconds of looper time is let pass; once rows exist, no heartRunnable callback may
        // still be pending on the handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(list.handler.hasCallbacks(list.heartRunnable));
    }

    @Test
    public void anAnswerBoundAgainCountsOnFromWhereItsTimeWas() throws Exception {
        registerOnServer("13600007777", "secret", 0);
        registerOnServer("13600008888", "secret", 1);
        String guid = server.rewards.startReward("13600007777", 4, 3, 60, "泰迪熊", 800);
        answerWithAPicture(guid, "13600008888");
        logIn("13600008888", "secret");
        final RecyclerView answered = openList(MyRewardGirlListFragment.class, 1);
        // Ten minutes of looper time pass before the rows are bound again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // Rebinding every row makes the adapter work out the timer text again after the idled
        // time.
        answered.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String left = text(answered.getChildAt(0), R.id.txt_timer);
        // For this fixed two-digit time form, string order matches time order, so below 00:50:01
        // means the ten idled minutes were counted; the text itself is the failure message.
        assertTrue(left, left.compareTo("00:50:01") < 0);
    }

    @Test
    public void theGiftTheManGaveHerIsSignedForIntoHerPointsAndThenSheMayContactHim() throws Exception {
        String man = registerOnServer("13600003333", "secret", 0);
        registerOnServer("13600004444", "secret", 1);
        String guid = server.rewards.startReward("13600003333", 4, 3, 60, "泰迪熊", 800);
        answerWithAPicture(guid, "13600004444");
        // The man chooses her answer on the server before she signs in.
        server.rewards.choose(guid, "13600004444");
        logIn("13600004444", "secret");

        final RecyclerView answered = openList(MyRewardGirlListFragment.class, 1);
        // A chosen answer shows the finished status, a congratulation, and the sign-for-gift label
        // on its button.
        assertEquals("已完成", text(answered.getChildAt(0), R.id.reward_status));
        assertEquals("恭喜你参与成功", text(answered.getChildAt(0), R.id.img_girl_dowm));
        assertEquals("签收礼物", text(answered.getChildAt(0), R.id.answer_reward));
        answered.getChildAt(0).findViewById(R.id.answer_reward).performClick();
        final DrawGiftActivity draw = follow(DrawGiftActivity.class);
        tap(draw, R.id.draw_gift_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same button is clicked next and must by then lead to the chat, so the wait
                // also requires its label to have changed.
                return draw.isFinishing() && "联系他".equals(text(answered.getChildAt(0), R.id.answer_reward));
            }
        });
        // Her points equal 800, the last value given when the reward was started; here the user
        // field is looked up by phone number.
        assertEquals(800, server.userField("13600004444", "beibi"));

        answered.getChildAt(0).findViewById(R.id.answer_reward).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the user id of the man who started the reward.
        assertEquals(man, chat.getStringExtra("KEY_USERID"));
    }

    @Test
    public void herAnswersShowAgainWhenTheListsViewIsMadeAgain() throws Exception {
        registerOnServer("13600005555", "secret", 0);
        registerOnServer("13600006666", "secret", 1);
        String guid = server.rewards.startReward("13600005555", 4, 3, 60, "泰迪熊", 800);
        answerWithAPicture(guid, "13600006666");
        logIn("13600006666", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, MyRewardGirlListFragment.class.getName());
        FragContainerActivity screen = open(intent);
        RecyclerView first = waitForRows(screen, 1);

        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        // Detach and attach recreate the list's view on the same fragment instance.
        screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        RecyclerView again = waitForRows(screen, 1);
        // A different RecyclerView shows that a new view was built, and its row must still show
        // her answer.
        assertNotSame(first, again);
        assertEquals("生活照", text(again.getChildAt(0), R.id.reward_name));
    }
}
