package com.midenix.meila.webView;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web page fragment's chrome client: loading progress, and the page's file picker, whose
 * result comes back to the fragment's onActivityResult (request 1003).
 */
class BaseWebChromeClient extends WebChromeClient {
    final BaseWebFragment fragment;

    BaseWebChromeClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.fragment.setLoadingProgress(newProgress);
    }

    /**
     * These overloads are not in WebChromeClient's public API; older WebViews find them by name,
     * so their names and signatures must stay.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.openFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Kept on the fragment so that its onActivityResult for request 1003 can hand over the
        // picked file.
        this.fragment.filePathCallback = uploadMsg;
        this.fragment.startActivityForResult(this.fragment.createFileChooserIntent(), 1003);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // No accept type is passed on as "".
        this.openFileChooser(uploadMsg, "");
    }
}
