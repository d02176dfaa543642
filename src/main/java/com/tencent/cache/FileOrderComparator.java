/*
 * Sorts cached files by ascending CacheFileHelper.getFileOrder value; the raw compare casts both
 * arguments to File and delegates.
 */
package com.tencent.cache;

import java.io.File;
import java.util.Comparator;

class FileOrderComparator
    implements Comparator
{

    FileOrderComparator(CacheFileHelper cachefilehelper)
    {
        helper = cachefilehelper;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareFiles((File)first, (File)second);
    }

    // Orders files by the value CacheFileHelper derives from each file
    public int compareFiles(File first, File second)
    {
        // Orders 3 and 5 give -2, so the first file sorts earlier.
        return CacheFileHelper.getFileOrder(first) - CacheFileHelper.getFileOrder(second);
    }

    final CacheFileHelper helper;
}
