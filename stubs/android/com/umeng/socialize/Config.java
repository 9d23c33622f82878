// Stand-in for the Umeng social SDK's Config (not served by any registry): only the debug flag.
package com.umeng.socialize;

public class Config {

    /** Debug logging switch; nothing reads it here. */
    public static boolean DEBUG = false;
}
