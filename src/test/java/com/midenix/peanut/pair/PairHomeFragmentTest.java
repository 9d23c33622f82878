/*
 * Tests the speed-pair page of the home screen against the test server. Each test resets static
 * PairUtils flags, sets up accounts and avatars through the server API, logs in through the app
 * and opens HomeActivity on the pager's second page. Helpers wait for views to exist and show,
 * wait for the card stack to fill, read the top card's name and drag that card with synthetic
 * touches.
 */
package com.midenix.peanut.pair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.pair.fragment.PairWaitAndEmptyFragment;
import com.midenix.peanut.pair.utils.PairUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.PortraitIntroductionActivity;
import com.midenix.peanut.view.activityimpl.RegisterActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.fragmentimpl.HomeFragment2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PairHomeFragmentTest extends AppTest {

    @Before
    public void forgetPairState() {
        // These static flags outlive a test in the same JVM; this runs after AppTest's @Before,
        // since JUnit runs superclass befores first.
        PairUtils.isShowCard = false;
        PairUtils.isBaseReady = false;
    }

    /** Gives the account an avatar, as the avatar upload does. */
    private void uploadAvatar(String session) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG makes a tiny valid image; NO_WRAP keeps its Base64
        // text on one line inside the JSON.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject icon = new JSONObject();
        icon.put("fileName", "icon.png");
        icon.put("file", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        server.call("/user/uploadIcon.gg", session, icon);
    }

    /** Opens the home tab on its speed-pair page. */
    private HomeActivity openPairPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((HomeFragment2) home.mFragment1).binding.viewpager.setCurrentItem(1);
        return home;
    }

    /** Waits until the page shows the view with that id, and returns it. */
    private static <T extends View> T waitUntilShown(HomeActivity home, int id) throws Exception {
        final T view = waitForView(home, id);
        // waitForView only waits for the view to exist; isShown also needs it and every ancestor
        // to be visible, so a view inside a hidden page keeps the wait going.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isShown();
            }
        });
        return view;
    }

    private ViewGroup waitForCards(HomeActivity home) throws Exception {
        final ViewGroup cards = waitForView(home, R.id.swipe_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An existing stack may still be empty, so this waits for at least one card.
                return cards.getChildCount() > 0;
            }
        });
        return cards;
    }

    /** The name on the top card, which is drawn last. */
    private static String topCardName(ViewGroup cards) {
        return ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_name)).getText().toString();
    }

    /** A finger drags the top card sideways by that part of the stack's width, and lets go. */
    private static void drag(ViewGroup cards, float part) {
        // All events share one down time, and event times step 10 ms apart, so the gesture spans
        // 60 ms.
        long time = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Five moves step x from the centre toward the final offset: with width 1000 and part
            // 0.6 they land 120, 240, 360, 480 and 600 pixels right of centre.
            cards.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x + cards.getWidth() * part * step / 5, y, 0));
        }
        // The finger lifts at the full offset, part of the width to the right of centre.
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x + cards.getWidth() * part, y, 0));
    }

    @Test
    public void aManWithAnAvatarIsDealtTheWomen() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        registerOnServer("12700002222", "secret", 1);
        registerOnServer("12700003333", "secret", 1);
        registerOnServer("12700004444", "secret", 0);
        uploadAvatar(sessionOf("12700001111", "secret"));

        logIn("12700001111", "secret");
        ViewGroup cards = waitForCards(openPairPage());
        // Two women and one other man are registered, and only the two women come as cards.
        assertEquals(2, cards.getChildCount());
        // Nicknames end with the last four digits of the mobile number, as registerOnServer sets
        // them; "12700002222".substring(7) gives 2222, the first woman registered.
        assertEquals("用户2222", topCardName(cards));
    }

    @Test
    public void aRightSwipeFollowsAndAMutualOneIsAMatch() throws Exception {
        String man = registerOnServer("12700001111", "secret", 0);
        String woman = registerOnServer("12700002222", "secret", 1);
        uploadAvatar(sessionOf("12700001111", "secret"));
        JSONObject follow = new JSONObject();
        follow.put("userId", man);
        // The woman follows him beforehand, so his right swipe makes the follow mutual.
        server.call("/user/follow.gg", sessionOf("12700002222", "secret"), follow);

        logIn("12700001111", "secret");
        HomeActivity home = openPairPage();
        drag(waitForCards(home), 0.6f);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Requiring the content view singles out the dialog whose text is checked below.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_content) != null;
            }
        });
        // The swipe must have sent a follow that the server recorded.
        assertTrue(((JSONArray) server.userField(man, "follows")).contains(woman));
        TextView news = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertTrue(news.getText().toString().contains("速配成功"));
    }

    @Test
    public void outOfChancesShowsTheTasksThatEarnMore() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        for (int woman = 0; woman < 21; woman++) { // three rounds of cards, ten a round
            registerOnServer(String.valueOf(12700002000L + woman), "secret", 1);
        }
        String session = sessionOf("12700001111", "secret");
        uploadAvatar(session);
        for (int round = 0; round < 3; round++) {
            // Three deals on the server spend his chances before the app starts.
            server.call("/fastMatch/getUserListV1.gg", session, null);
        }
        assertEquals(0, server.call("/fastMatch/getUserListV1.gg", session, null).getIntValue("status"));

        logIn("12700001111", "secret");
        HomeActivity home = openPairPage();
        View tasks = waitUntilShown(home, R.id.everyday_condition);
        // The notice is found through the task panel's parent, as a sibling of it.
        TextView notify = (TextView) ((View) tasks.getParent()).findViewById(R.id.tv_notify);
        assertTrue(notify.getText().toString().contains("已经用完"));
        assertEquals("完成认证", ((TextView) tasks.findViewById(R.id.tv_condition_title)).getText().toString());
    }

    @Test
    public void nobodyToDealUsesNoChanceAndAsksNoMore() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        String session = sessionOf("12700001111", "secret");
        uploadAvatar(session);

        logIn("12700001111", "secret");
        openPairPage();
        // No waitUntil here, since the test checks that nothing happens: it runs about 8 s of
        // looper clock and 2 s of real time, then looks.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Three chances still left shows that the empty deal spent none.
        assertEquals(3, server.call("/fastMatch/getUserStatus.gg", session, null).getIntValue("timesLeft"));
        // At most one toast, so the page did not keep asking.
        assertTrue(ShadowToast.shownToastCount() <= 1);
    }

    @Test
    public void theWaitPageAfterTheEmptyOneShowsItsTitlesAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PairWaitAndEmptyFragment page = new PairWaitAndEmptyFragment();
        Bundle arguments = new Bundle();
        // The wait flag makes the page start in its wait state.
        arguments.putString("KEY_FLAG", "KEY_WAIT");
        page.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // As the speed-pair page switches it: out of chances, then waiting again.
        page.showEmpty();
        page.showWait();
        TextView title = page.getView().findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.getText().toString().startsWith("线上共有"));
    }

    @Test
    public void anAvatarSentFromThePairPageShowsItInReview() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        logIn("12700001111", "secret");
        HomeActivity home = openPairPage();
        final TextView upload = waitUntilShown(home, R.id.btn_upload_avatar);
        upload.performClick();
        PortraitIntroductionActivity portrait = follow(PortraitIntroductionActivity.class);
        // A real PNG in the cache dir gives the crop step a file to read.
        File face = new File(portrait.getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(face);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        IntentUtils.cropImage(portrait, face.getPath());
        // cropImage started a crop screen for a result, and its intent is needed to answer it.
        Intent crop = shadowOf(portrait).getNextStartedActivityForResult().intent;
        // Answers as the crop screen would, handing back the image path.
        shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("KEY_CROP_IMAGE", face.getPath()));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "审核中……".equals(upload.getText().toString());
            }
        });
    }

    @Test
    public void afterALogOutTheNextAccountIsAskedForItsAvatar() throws Exception {
        registerOnServer("12700001111", "secret", 0);
        registerOnServer("12700002222", "secret", 1);
        uploadAvatar(sessionOf("12700001111", "secret"));
        logIn("12700001111", "secret");
        // The controller is kept so his home can be torn down after the logout.
        ActivityController<HomeActivity> his = Robolectric.buildActivity(HomeActivity.class).setup();
        ((HomeFragment2) his.get().mFragment1).binding.viewpager.setCurrentItem(1);
        waitForCards(his.get());
        // The exit button in settings signs out and starts the register screen, which is opened
        // next with that intent.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.a_setting_exit).performClick();
        Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup();
        his.pause().stop().destroy(); // the cleared task ends his home

        logIn("12700002222", "secret");
        // The second account has no avatar, so the page must ask for one instead of carrying over
        // the first account's state.
        waitUntilShown(openPairPage(), R.id.btn_upload_avatar);
    }
}
