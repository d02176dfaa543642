/*
 * Sends WebView events back to the hosting WebViewActivity. Load progress drives the activity's
 * progress display. File-chooser requests store the upload callback on the activity and start a
 * chooser activity under request code 1003. Geolocation requests are granted at once for origins
 * that UriUtils.isMeilaHost accepts; any other origin gets a dialog asking the user.
 */
package com.midenix.meila.webView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.midenix.meila.util.UriUtils;

class ChromeClientImpl extends WebChromeClient {
    final WebViewActivity activity;

    ChromeClientImpl(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.setLoadingProgress(newProgress);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.openFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The callback is stored on the activity before the chooser starts, so the result that
        // comes back under request code 1003 can reach it.
        this.activity.uploadCallback = uploadMsg;
        this.activity.currentActivity.startActivityForResult(this.activity.createFileChooserIntent(), 1003);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.openFileChooser(uploadMsg, "");
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(UriUtils.isMeilaHost(origin)) {
            // Grants without asking; the final false means the decision is not kept for later
            // requests.
            callback.invoke(origin, true, false);
        }
        else {
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback requestCallback = callback;
            // With setCancelable(false) the dialog can only close through allow or deny, and each
            // button answers the callback.
            new AlertDialog.Builder(this.activity.currentActivity)
                    .setMessage(requestOrigin + " 请求获取你的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .show();
        }
        // This runs on both branches, right after the grant or after the dialog is shown, not
        // after the user answers.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
