package com.midenix.peanut.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class FileUtil {

    /** A folder of that name in the app's cache, made if missing. */
    public static File getDiskCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The folder pictures of the chat are kept in, with a trailing separator for a file name. */
    public static String getPicDir() {
        return getDiskCacheDir(com.flyup.common.utils.UIUtils.getContext(), "pic").getAbsolutePath() + File.separator;
    }
}
