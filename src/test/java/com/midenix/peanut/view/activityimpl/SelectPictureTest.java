/*
 * Tests SelectPictureActivity with the stubbed picture library from PublishPhotoTest: picking an
 * avatar, picking a file deleted in the meantime, and picking with no purpose. Results between
 * screens are passed by hand with receiveResult. The static Constants.mSelectedImage list holds
 * the chosen paths and is shared across screens and tests.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectPictureTest extends AppTest {

    @Test
    public void aPickedPictureComesBackToTheAvatarUploadAndBecomesTheAvatar() throws Exception {
        String userId = registerOnServer("13500002222", "secret", 0);
        logIn("13500002222", "secret");
        // The picture is 400 x 300 and must exist before the portrait screen opens the picker.
        File picture = PublishPhotoTest.Pictures.put("face.png", 400, 300);

        final PortraitIntroductionActivity portrait = Robolectric.buildActivity(PortraitIntroductionActivity.class).setup().get();
        tap(portrait, R.id.upload_btn);
        // The pick intent is kept so that the picker's result can later be delivered back against
        // the same request.
        Intent pick = shadowOf(portrait).getNextStartedActivityForResult().intent;
        final SelectPictureActivity picker = follow(SelectPictureActivity.class);
        final GridView grid = PublishPhotoTest.Pictures.grid(picker);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        // One tap is enough for an avatar pick: the picker finishes at once with result code 1 and
        // puts the path into the static selection list.
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(picture.getAbsolutePath(), Constants.mSelectedImage.get(0));

        // The shadow does not route results between activities by itself, so the picker's result
        // is handed to the portrait screen here, which then starts the cropper.
        shadowOf(portrait).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(portrait).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = follow(CropImageActivity.class);
        tap(cropper, R.id.crop_confirm_btn);
        // The crop result is delivered the same way; the portrait screen finishes once the upload
        // is done.
        shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return portrait.isFinishing();
            }
        });
        // The new avatar must point into the server's file store.
        assertTrue(String.valueOf(server.userField(userId, "userIcon")).startsWith(server.address() + "/files/"));
    }

    @Test
    public void aPictureDeletedSinceThePickerOpenedCannotBePicked() throws Exception {
        File picture = PublishPhotoTest.Pictures.put("gone.png", 10, 10);
        // The static list is cleared, since an earlier test can leave a path in it.
        Constants.mSelectedImage.clear();

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntentUtils.toSelectPic(caller, 1, 0, 1);
        SelectPictureActivity picker = follow(SelectPictureActivity.class);
        final GridView grid = PublishPhotoTest.Pictures.grid(picker);
        // The file is deleted only after the grid has loaded, so the picker still lists it.
        assertTrue(picture.delete());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        assertEquals("该照片已被删除，无法选择", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The tap is refused with a toast, the picker stays open, and nothing is added to the
        // selection.
        assertTrue(Constants.mSelectedImage.isEmpty());
    }

    @Test
    public void picturesChosenForNoPurposeOpenThePublishScreenWhereATopicIsJoined() throws Exception {
        registerOnServer("13500003333", "secret", 1);
        logIn("13500003333", "secret");
        PublishPhotoTest.Pictures.put("walk.png", 10, 10);

        // Opened with no intent, the picker has no caller to return to.
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        final GridView grid = PublishPhotoTest.Pictures.grid(picker);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        // Finishing the selection opens the publish screen, which stays open because it has a
        // picture and offers joining a topic.
        tap(picker, R.id.album_finish);
        SendMultiMediaActivity send = follow(SendMultiMediaActivity.class);
        assertFalse(send.isFinishing());
        assertTrue(send.findViewById(R.id.join_topic).isShown());
    }
}
