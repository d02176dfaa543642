/*
 * Stand-in for the Tencent SDK's cache helper: not the real SDK. Only what the first commit's
 * com.tencent.cache.FileOrderComparator calls.
 */
package com.tencent.cache;

import java.io.File;

public class CacheFileHelper {

    /** A file's place among the cache files: older files (by last change, in seconds) first. */
    static int getFileOrder(File file) {
        return (int) (file.lastModified() / 1000);
    }
}
