/*
 * Checks that a cropped picture ends up as the user's avatar on the server. After a real login,
 * the test writes a PNG to the cache and asks IntentUtils to start cropping it. It then confirms
 * in CropImageActivity, passes the crop's OK result back to UploadAvatarActivity and waits for
 * HomeActivity. The server's userIcon must then point under its /files path.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadAvatarActivityTest extends AppTest {

    @Test
    public void aCroppedPictureBecomesTheAvatarOnTheServer() throws Exception {
        String userId = registerOnServer("13300001111", "secret", 0);
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13300001111");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btn);
        // This drops the activity that login starts, so the next nextStarted returns the crop
        // screen.
        nextStarted();

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 600 by 400 ARGB bitmap is saved as a PNG at quality 100, so the crop screen has a real
        // image file to load.
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        UploadAvatarActivity avatar = Robolectric.buildActivity(UploadAvatarActivity.class).setup().get();
        com.midenix.peanut.util.IntentUtils.cropImage(avatar, picture.getAbsolutePath());
        // The same start is read twice: once from the avatar activity's for-result record, whose
        // intent builds the crop screen, and once from the nextStarted queue to check its class.
        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), nextStarted().getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        tap(cropper, R.id.crop_confirm_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // The crop screen's own result intent is handed back under the original request, which is
        // what triggers the upload.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        follow(HomeActivity.class);
        // The icon URL must begin with the server's address followed by /files/, meaning the file
        // was stored there.
        assertTrue(String.valueOf(server.userField(userId, "userIcon")).startsWith(server.address() + "/files/"));
    }
}
