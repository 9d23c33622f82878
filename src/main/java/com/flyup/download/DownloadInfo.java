package com.flyup.download;

/**
 * What DownloadManager reports about one download at one moment: the url, its state and the file
 * it goes to. Each report is a new DownloadInfo, so an observer reads the state it was told.
 */
public class DownloadInfo {

    /** Queued on the pool, not started yet. */
    static final int STATE_WAITING = 1;
    /** Bytes are coming in. */
    static final int STATE_DOWNLOADING = 2;
    // 3 is left free: downloads can't be paused.
    /** The whole file is at the path. */
    static final int STATE_DOWNLOADED = 4;
    /** The download failed; nothing is at the path. */
    static final int STATE_ERROR = 5;

    private final String url;
    private final int downloadState;
    private final String path;
    private final long currentSize;
    private final long totalSize;

    DownloadInfo(String url, int downloadState, String path, long currentSize, long totalSize) {
        this.url = url;
        this.downloadState = downloadState;
        this.path = path;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public String getUrl() {
        return url;
    }

    /** 1 waiting, 2 downloading, 4 downloaded, 5 error. */
    public int getDownloadState() {
        return downloadState;
    }

    /** The local file the url is downloaded to. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", state=" + downloadState + ", path=" + path
                + ", " + currentSize + "/" + totalSize + " bytes}";
    }
}
