// Stand-in for the Umeng social SDK's UMShareAPI (not served by any registry): every sign-in answers cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private UMShareAPI() {
    }

    /** Returns a fresh instance and remembers the application context in DeviceConfig. */
    public static UMShareAPI get(Context context) {
        if (context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        return new UMShareAPI();
    }

    /** Authorisation can't be done here: the listener gets onCancel on the main thread. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancel(platform, listener);
    }

    /** The profile can't be fetched here: the listener gets onCancel on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancel(platform, listener);
    }

    /** No sign-in is ever in progress, so there is nothing to hand the result to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void cancel(final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, 0);
            }
        });
    }
}
