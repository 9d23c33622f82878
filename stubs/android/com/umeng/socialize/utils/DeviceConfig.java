// Stand-in for the Umeng social SDK's DeviceConfig (not served by any registry): the application context, set by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    /** Application context; null until UMShareAPI.get has been called. */
    public static Context context;
}
