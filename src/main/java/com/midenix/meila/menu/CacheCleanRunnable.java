/*
 * Runnable wrapper around ImageCacheDb.deleteOverDueImageCache, so the overdue image cache cleanup
 * can be scheduled or posted as a task.
 */
package com.midenix.meila.menu;

import com.midenix.meila.util.ImageCacheDb;

class CacheCleanRunnable implements Runnable {
    final MainActivity activity;
    CacheCleanRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageCacheDb.deleteOverDueImageCache();
    }
}
