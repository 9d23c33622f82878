// Stand-in for the Umeng social SDK's ShareAction (not served by any registry): every share answers cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Collects the share's content and listeners; open() and share() send nothing and call each
 * listener's onCancel on the main thread.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners == null ? new UMShareListener[0] : listeners;
        return this;
    }

    /** No panel is shown and no platform is chosen: answers cancelled (platform null unless set). */
    public void open() {
        share();
    }

    /** Nothing is sent: answers cancelled. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener[] targets = listeners;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener listener : targets) {
                    if (listener != null) {
                        listener.onCancel(target);
                    }
                }
            }
        });
    }
}
