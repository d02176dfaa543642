/*
 * Posts a system request to open a downloaded package file through the owning task's activity.
 * DownloadTask.installApk schedules it one second after a download completes.
 */
package com.midenix.meila.api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class ApkInstallRunnable implements Runnable {
    final DownloadTask downloadTask;
    final String apkUri;

    ApkInstallRunnable(DownloadTask downloadTask, String apkUri) {
        super();
        this.downloadTask = downloadTask;
        this.apkUri = apkUri;
    }

    public void run() {
        // A null or empty URI, for example when no local file was reported, skips the install
        // prompt.
        if (!TextUtils.isEmpty(apkUri)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
            downloadTask.activity.startActivity(intent);
        }
    }
}
