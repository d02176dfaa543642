/*
 * Loads album images on a background thread at priority 19, Android's lowest, and sends message 1
 * to the fragment's handler only after loadImages has returned.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.os.Process;

class LoadImagesThread extends Thread {
    final ImageAlbumGridFragment fragment;
    final boolean reload;

    LoadImagesThread(ImageAlbumGridFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void run() {
        Process.setThreadPriority(19);
        this.fragment.loadImages(this.reload);
        this.fragment.handler.sendEmptyMessage(1);
    }
}
