/*
 * Android Handler that holds an ApkDownloader; every message gets only the base Handler's default
 * handling.
 */
package com.midenix.meila.f.a;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final ApkDownloader downloader;

    DownloadHandler(ApkDownloader downloader) {
        // The no-argument Handler constructor binds to the calling thread's Looper.
        super();
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
