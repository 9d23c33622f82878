// Stand-in for the old WeChat SDK's API handle (not served by any registry): WeChat is never installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /** Reads a WeChat result out of the intent; returns false when there was none to deliver. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();
}
