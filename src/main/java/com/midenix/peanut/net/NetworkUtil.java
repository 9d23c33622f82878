package com.midenix.peanut.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.flyup.common.utils.UIUtils;

/**
 * The device's network state.
 */
public class NetworkUtil {

    /** True when some network (Wi-Fi or mobile) is connected. */
    public static boolean hasAnyNetWork() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
