/*
 * Sends every download the web view starts to an ApkDownloader, whatever the MIME type, and then
 * toasts that the download has begun.
 */
package com.midenix.meila.webView;

import android.webkit.DownloadListener;

import com.midenix.meila.f.a.ApkDownloader;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class WebViewApkDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewApkDownloadListener(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // The downloader is created on the first download and kept in activity.pageHelper for
            // the ones after it.
            if(this.activity.pageHelper == null) {
                this.activity.pageHelper = new ApkDownloader(this.activity.currentActivity);
            }

            this.activity.pageHelper.downloadApk(url);
            ToastUtil.displayToast(this.activity.currentActivity, "正在下载");
        }
        catch(Throwable e) {
            // Any error, including one thrown by the downloader, is only logged, so the user sees
            // no toast in that case.
            LogUtil.e(this.activity.logTag, e.getMessage());
        }
    }
}
