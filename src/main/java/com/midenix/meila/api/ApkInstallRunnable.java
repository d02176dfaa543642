package com.midenix.meila.api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class ApkInstallRunnable implements Runnable {
    final DownloadTask outer;
    final String apkUri;

    ApkInstallRunnable(DownloadTask outer, String apkUri) {
        super();
        this.outer = outer;
        this.apkUri = apkUri;
    }

    /**
     * An empty or null URI does nothing. Otherwise the system is asked to open the file as an
     * Android package archive.
     */
    public void run() {
        if (!TextUtils.isEmpty(apkUri)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
            outer.activity.startActivity(intent);
        }
    }
}
