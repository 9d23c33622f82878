package peanut.start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start's phone's back key: as on a phone, a screen that lets back reach Activity.onBackPressed
 * ends through its own finish(), which Robolectric's shadow skips (it only marks the screen finished).
 */
@Implements(Activity.class)
public class PhoneBack extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finish();
    }
}
