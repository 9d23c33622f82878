/*
 * A call to download checks for the url's finished file, claims the url in the running set,
 * reports it waiting and hands fetch to the long pool. fetch streams the body to a ".tmp" sibling,
 * reports downloading and throttled progress, renames the file into place and releases the url
 * before the final downloaded or error report. Every report is a fresh DownloadInfo posted through
 * UIUtils.post and read by the observer list as it stands when the post runs. The running set is
 * the only state shared between callers and pool threads, and it is touched only under its own
 * lock.
 */
package com.flyup.download;

import android.os.SystemClock;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads urls into the app's cache dir ("download/", one file per url) on the long pool and
 * tells every registered observer, on the main thread, how each download goes. A url whose file is
 * already there is reported downloaded at once; a url already downloading is not fetched twice.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * Least uptime in milliseconds between two progress reports of one download; with reads
     * arriving every 50 ms, about every fourth read sends one.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private static DownloadManager instance;

    /**
     * Copy-on-write, so the notify loops can iterate while observers are added or removed from
     * other threads.
     */
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Holds each url from its claim in download until fetch's finally block releases it; guarded
     * by synchronizing on the set itself.
     */
    private final Set<String> running = new HashSet<>();

    /** Told on the main thread about every download; it checks the url itself. */
    public interface DownloadObserver {
        void onDownloadStateChanged(DownloadInfo info);

        void onDownloadProgressed(DownloadInfo info);
    }

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerObserver(DownloadObserver observer) {
        // Null and an observer already listed are ignored, so each observer gets each report once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /** Starts downloading url unless its file is there already or it is downloading now. */
    public void download(final String url) {
        // The file name depends only on the url, so the same url always maps to the same file.
        final File file = fileOf(url);
        if (file.exists()) {
            // A finished file counts as downloaded without network access; its length is both the
            // current and the total size.
            notifyStateChanged(new DownloadInfo(url, DownloadInfo.STATE_DOWNLOADED, file.getPath(),
                    file.length(), file.length()));
            return;
        }
        synchronized (running) {
            // add returns false while another call holds the url; that call's reports reach every
            // observer anyway.
            if (!running.add(url)) {
                return;
            }
        }
        // Total is -1 because the size is unknown until the response arrives.
        notifyStateChanged(new DownloadInfo(url, DownloadInfo.STATE_WAITING, file.getPath(), 0, -1));
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, file);
            }
        });
    }

    /** Runs on a pool thread: copies the body into a temporary file, renamed to file when whole. */
    private void fetch(String url, File file) {
        // Writing to a sibling keeps a partial body from appearing under the final name, which
        // download would take as finished.
        File temp = new File(file.getPath() + ".tmp");
        long current = 0;
        long total = -1;
        boolean done = false;
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any status other than 200, such as 404, goes to the catch and ends as STATE_ERROR.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength gives -1 when the server sends no length, and total then stays -1
            // in every report.
            total = connection.getContentLength();
            notifyStateChanged(new DownloadInfo(url, DownloadInfo.STATE_DOWNLOADING, file.getPath(), 0, total));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = SystemClock.uptimeMillis();
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    long now = SystemClock.uptimeMillis();
                    // Checked only after a read, so a stalled stream sends nothing; the final
                    // state report carries the last current value.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        notifyProgressed(new DownloadInfo(url, DownloadInfo.STATE_DOWNLOADING, file.getPath(),
                                current, total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // renameTo returns false instead of throwing, so a failed rename becomes an
            // IOException to take the error path.
            done = temp.renameTo(file);
            if (!done) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "download " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // A partial temp file is removed on any failure; done keeps a renamed file in place.
            if (!done) {
                temp.delete();
            }
            // Released before the final report, so an observer reacting to it can start the same
            // url again.
            synchronized (running) {
                running.remove(url);
            }
        }
        // An error report still carries the bytes counted before the failure.
        int state = done ? DownloadInfo.STATE_DOWNLOADED : DownloadInfo.STATE_ERROR;
        notifyStateChanged(new DownloadInfo(url, state, file.getPath(), current, total));
    }

    private void notifyStateChanged(final DownloadInfo info) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver observer : observers) {
                    observer.onDownloadStateChanged(info);
                }
            }
        });
    }

    private void notifyProgressed(final DownloadInfo info) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver observer : observers) {
                    observer.onDownloadProgressed(info);
                }
            }
        });
    }

    /** cache/download/ plus the url's MD5, keeping the url's file extension if it has a short one. */
    private static File fileOf(String url) {
        String name = md5(url);
        String path = url;
        int end = path.length();
        if (path.indexOf('?') >= 0) {
            end = path.indexOf('?');
        }
        path = path.substring(0, end);
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 6) {
            name += path.substring(dot);
        }
        return new File(new File(UIUtils.getContext().getCacheDir(), "download"), name);
    }

    private static String md5(String text) {
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits through b & 0xff,
            // giving a 32-char name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // If MD5 or UTF-8 is unavailable, the name falls back to the hex hash code, at most 8
            // digits.
            return Integer.toHexString(text.hashCode());
        }
    }
}
