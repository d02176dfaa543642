/*
 * Lets a web view hand file downloads to DownloadTask using the owning fragment's activity, then
 * shows a toast; any failure is only logged, so it never reaches the web view.
 */
package com.midenix.meila.webView;

import android.webkit.DownloadListener;

import com.midenix.meila.api.DownloadTask;

class ApkDownloadListener implements DownloadListener {

    final BaseWebFragment fragment;
    
    ApkDownloadListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Only the URL is used; the user agent, disposition, MIME type and length reported by
            // the web view are ignored.
            new DownloadTask(fragment.activity, 0).downloadApk(url, "", null);
            com.midenix.meila.util.ToastUtil.displayToast(fragment.activity, "正在下载");
        }
        catch (Throwable e) {
            com.midenix.meila.util.LogUtil.e("BaseWebFragment", e.getMessage());
        }
    }
}
