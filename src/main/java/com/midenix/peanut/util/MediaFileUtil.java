/*
 * Lists the device's videos by querying MediaStore's video table, newest first, and then running
 * one thumbnail-table query per row, matched on the video's id. Each cursor is closed in a finally
 * block; a null cursor gives an empty list or a null thumbnail.
 */
package com.midenix.peanut.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.BaseVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The media files on the device, read from MediaStore.
 */
public class MediaFileUtil {

    /** The device's videos, newest first, each with its thumbnail where MediaStore has made one. */
    public static List<BaseVideoBean> getVideo() {
        List<BaseVideoBean> videos = new ArrayList<BaseVideoBean>();
        ContentResolver resolver = UIUtils.getContext().getContentResolver();
        // The projection's order (id, path, duration) fixes the indexes 0, 1 and 2 read below.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                BaseVideoBean video = new BaseVideoBean();
                video.setPath(cursor.getString(1));
                // MediaStore gives the duration in milliseconds, so a 90-second video is stored as
                // "90000".
                video.setDuration(String.valueOf(cursor.getLong(2)));
                // This makes n videos cost n+1 queries.
                video.setThumbPath(thumbnail(resolver, cursor.getLong(0)));
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    private static String thumbnail(ContentResolver resolver, long videoId) {
        Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is used; the result is null when MediaStore has made no
            // thumbnail.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
