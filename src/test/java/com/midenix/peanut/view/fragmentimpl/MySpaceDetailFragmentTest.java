/*
 * Opens MySpaceDetailFragment in the container for a signed-in user who has received a gift. It
 * checks the nickname and sex fields and waits for the gift row. It then checks that the edit
 * button starts ZiLiaoActivity.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.ZiLiaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MySpaceDetailFragmentTest extends AppTest {

    @Test
    public void myOwnSpaceShowsMyGiftsAndOpensTheProfileEditor() throws Exception {
        String me = registerOnServer("12700002222", "secret", 1);
        String fan = registerOnServer("12700001111", "secret", 0);
        // A gift income from the fan gives the gift section some data to render.
        server.giveIncome(fan, me, 1, 500);
        logIn("12700002222", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class)
                .putExtra(FragContainerActivity.KEY_FRAGMENT, MySpaceDetailFragment.class.getName());
        FragContainerActivity space = open(intent);
        TextView nickname = waitForView(space, R.id.item_space2_nickname);
        // startsWith leaves room for text that follows the nickname in the same view.
        assertTrue(nickname.getText().toString().startsWith("用户2222"));
        // The user was registered with sex 1, and this field is expected to read '女'.
        assertEquals("女", ((TextView) space.findViewById(R.id.item_space2_sex)).getText().toString());
        // The gifts of the signed-in user, asked for with no user id.
        waitForView(space, R.id.items_space2_gift_sub);

        // The edit button must start the profile editor, which nextStarted reads.
        tap(space, R.id.space_edit_go);
        assertEquals(ZiLiaoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
