// Stand-in for the Umeng social SDK's PlatformConfig (not served by any registry): keys are accepted and ignored.
package com.umeng.socialize;

public class PlatformConfig {

    /** Nothing to configure: sign-in and share always answer cancelled. */
    public static void setWeixin(String appId, String appSecret) {
    }

    /** Nothing to configure: sign-in and share always answer cancelled. */
    public static void setQQZone(String appId, String appKey) {
    }
}
