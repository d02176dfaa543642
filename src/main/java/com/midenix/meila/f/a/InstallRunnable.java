/*
 * Runnable that opens the APK at a stored path for installation through an ACTION_VIEW intent.
 */
package com.midenix.meila.f.a;

import android.content.Intent;
import android.net.Uri;

class InstallRunnable implements Runnable {
    final ApkDownloader downloader;
    final String apkPath;

    InstallRunnable(ApkDownloader downloader, String apkPath) {
        this.downloader = downloader;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(apkPath),
                "application/vnd.android.package-archive");
        // startActivity throws ActivityNotFoundException when no installed app handles this
        // intent.
        downloader.activity.startActivity(intent);
    }
}
