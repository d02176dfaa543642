package com.image.album;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.midenix.meila.MeilaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store, newest first, as one list and grouped by folder
 * (bucket); saves bitmaps as JPEG files and makes them known to the media store.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private Context context;
    private ContentResolver resolver;
    private List<ImageBucket> buckets;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            resolver = this.context.getContentResolver();
        }
    }

    /** All photos, newest first. */
    public List<ImageItem> getImagesList() {
        return getImagesList(0, 0);
    }

    /** Up to limit photos (all the rest when limit is 0 or less) from offset on, newest first. */
    public List<ImageItem> getImagesList(int offset, int limit) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        if (resolver == null) {
            return images;
        }
        Map<String, String> thumbnails = getThumbnails();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.TITLE},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            if (cursor.moveToPosition(Math.max(0, offset))) {
                do {
                    images.add(toItem(cursor, thumbnails));
                } while ((limit <= 0 || images.size() < limit) && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    /** The photo folders in the order of their newest photo; refresh reads the store again. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
        if (resolver != null) {
            Map<String, String> thumbnails = getThumbnails();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.TITLE, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String bucketId = cursor.getString(3);
                        ImageBucket bucket = byId.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucket.bucketName = cursor.getString(4);
                            bucket.imageList = new ArrayList<ImageItem>();
                            byId.put(bucketId, bucket);
                        }
                        bucket.imageList.add(toItem(cursor, thumbnails));
                        bucket.count++;
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        buckets = new ArrayList<ImageBucket>(byId.values());
        return buckets;
    }

    private ImageItem toItem(Cursor cursor, Map<String, String> thumbnails) {
        ImageItem item = new ImageItem();
        item.imagePath = cursor.getString(1);
        item.title = cursor.getString(2);
        item.thumbnailPath = thumbnails.get(cursor.getString(0));
        return item;
    }

    /** Image id to the path of its thumbnail. */
    private Map<String, String> getThumbnails() {
        Map<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    thumbnails.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }

    /** Writes bitmap as a JPEG file at path; true when it was written. */
    public boolean saveImg(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the file was written or the error already returned
                }
            }
        }
        refreshSystemAlbum(path);
        return true;
    }

    /** Asks the media store to pick up the file at path, so the gallery shows it. */
    public void refreshSystemAlbum(String path) {
        Context appContext = context != null ? context : MeilaApplication.getContext();
        if (appContext == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(appContext, new String[] {path}, null, null);
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        buckets = null;
    }
}
