/*
 * Keeps one table row per cached image and decides when old images are swept. updateImageCacheDB
 * upserts a row keyed by the image name, and getCacheFile rebuilds that image's path from the row.
 * isNeedToClear gates the sweep, and deleteOverDueImageCache starts it on ImageCacheCleaner's
 * thread.
 */
package com.midenix.meila.util;

import com.midenix.meila.bean.ImgCacheItemModel;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.image.ImagePaths;

import java.io.File;

/**
 * The record of the downloaded images in the disk cache (one ImgCacheItemModel row each, with
 * the time of its last download), from which images unused for fifteen days are cleared.
 */
public class ImageCacheDb
{
    /** Seconds between two clearings of the cache. */
    static final long CLEAR_INTERVAL = 24 * 3600;

    /** Records that the image of this cache name (its URL's MD5) was just saved. */
    public void updateImageCacheDB(String imgName)
    {
        if (imgName == null || imgName.length() == 0)
        {
            return;
        }
        try
        {
            ImgCacheItemModel item = new ImgCacheItemModel();
            item.md5 = imgName;
            // The three prefixes name nested folders; for example, "abcdef" gives a, ab and abc.
            // The empty check above keeps substring(0, 1) from throwing.
            item.dir1 = imgName.substring(0, 1);
            item.dir2 = imgName.substring(0, Math.min(2, imgName.length()));
            item.dir3 = imgName.substring(0, Math.min(3, imgName.length()));
            item.filename = imgName;
            item.upadtetime = MeilaConst.currentTimeSec();
            String[] args = new String[] { imgName };
            // An update that touches no row means the image is new, so it is inserted. A repeat
            // save only refreshes the row's time.
            if (AppDatabase.getDataManager().updateByClause(ImgCacheItemModel.class, item, ImgCacheItemModel.COL_MD5 + "=?",
                    args) == 0)
            {
                AppDatabase.getDataManager().insert(item);
            }
        }
        catch (Exception e)
        {
            // A database error is logged, and the save simply goes unrecorded.
            LogUtil.e("ImageCacheDb", e);
        }
    }

    public static File getCacheRootDir()
    {
        return new File(ImagePaths.imageCacheDir);
    }

    /** The file of a recorded image, in the folders that ImagePaths made for its name. */
    public static File getCacheFile(ImgCacheItemModel item)
    {
        String dirs = item.dir1 + "/";
        // Short names get fewer folder levels: "abcdef" maps to a/ab/abc/abcdef, "ab" to a/ab/ab,
        // and "a" to a/a.
        if (item.filename.length() > 1)
        {
            dirs += item.dir2 + "/";
        }
        if (item.filename.length() > 2)
        {
            dirs += item.dir3 + "/";
        }
        return new File(getCacheRootDir(), dirs + item.filename);
    }

    /** A day has passed since the cache was last cleared. */
    public static boolean isNeedToClear()
    {
        long last = PrefUtil.loadLong("delete image cache timestamp", 0);
        // CLEAR_INTERVAL is 24 * 3600 = 86400 seconds, so the check turns true one day after the
        // stored clear time. A missing time reads as 0, which makes the check true at once.
        return MeilaConst.currentTimeSec() - last > CLEAR_INTERVAL;
    }

    /** Clears the images unused for fifteen days, on a thread of its own. */
    public static void deleteOverDueImageCache()
    {
        // The cleaner gets the current time up front, so every file is judged against one fixed
        // moment.
        new ImageCacheCleaner(MeilaConst.currentTimeSec()).start();
    }
}
