package com.midenix.peanut.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures on the device that the picture choosers offer: MediaStore's images, newest first,
 * in one folder of all pictures ("所有图片") and in one folder for each album (bucket).
 */
public class LocalImageHelper {

    /** The name of the folder holding every picture. */
    public static final String ALL_PICTURES = "所有图片";

    private static LocalImageHelper instance;

    private final Context context;
    private final Map<String, List<LocalFile>> folderMap = new LinkedHashMap<String, List<LocalFile>>();

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LocalImageHelper(context.getApplicationContext());
        }
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /** Reads the device's pictures anew from MediaStore. */
    public synchronized void initImage() {
        folderMap.clear();
        List<LocalFile> all = new ArrayList<LocalFile>();
        folderMap.put(ALL_PICTURES, all);
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0))).toString();
                LocalFile file = new LocalFile();
                file.setOriginalUri(uri);
                file.setThumbnailUri(uri);
                file.setRealPath(cursor.getString(1));
                all.add(file);
                String folder = cursor.getString(2);
                if (folder != null) {
                    if (!folderMap.containsKey(folder)) {
                        folderMap.put(folder, new ArrayList<LocalFile>());
                    }
                    folderMap.get(folder).add(file);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** The pictures of the folder, or null for a folder there is none of. */
    public synchronized List<LocalFile> getFolder(String folder) {
        return folderMap.get(folder);
    }

    public synchronized Map<String, List<LocalFile>> getFolderMap() {
        return folderMap;
    }

    /** One picture: its content uri, the uri of its thumbnail and the path of its file. */
    public static class LocalFile implements Serializable {
        private String originalUri;
        private String thumbnailUri;
        private String realPath;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        @Override
        public String toString() {
            return realPath;
        }
    }
}
