/*
 * Routes DownloadManager broadcasts back to its ApkDownloader. A completion for a tracked download
 * schedules installation and marks the task done; a notification click opens the downloads list.
 */
package com.midenix.meila.f.a;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class DownloadReceiver extends BroadcastReceiver {
    final ApkDownloader downloader;

    DownloadReceiver(ApkDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing extra yields 0.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                // Completions for ids this downloader did not enqueue are ignored.
                ApkDownloader.DownloadTask task = downloader.findTask(downloadId);
                if (task != null) {
                    // Refreshes localPath before it is read, because the last poll may have run
                    // before the file was finished.
                    downloader.updateTaskStatus(downloadId);
                    downloader.stopPolling();
                    downloader.installApkDelayed(task.localPath);
                    task.status = 2;
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED
                    .equals(action)) {
                downloader.lookDownload();
            }
        } catch (Throwable ex) {
            // Any exception is logged, so a failed lookup or install cannot escape onReceive.
            LogUtil.e("ApkDownloader", ex);
        }
    }

}
