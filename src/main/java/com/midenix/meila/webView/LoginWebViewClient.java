/*
 * Web view client for the sign-in activity. It shows the progress bar while a page loads and hides
 * it when the page is done. When sharing is on, it copies a non-empty page title into the title
 * view. For each link, it decides whether the web view loads it. Links with the activity's scheme
 * go to MeilaJump. Http, https and listed prefixes load in place. Mailto and tel links are handed
 * to another app.
 */
package com.midenix.meila.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

/**
 * The web sign-in page's client. An app link (midenix://label/value) opens its screen; a sign-in
 * link also keeps the page's callback, which gets the session once the user is back.
 */
class LoginWebViewClient extends WebViewClient {
    final WebViewforWebLoginActivity activity;

    LoginWebViewClient(WebViewforWebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        if(activity.shareEnabled && !TextUtils.isEmpty(view.getTitle())) {
            activity.titleTextView.setText(view.getTitle());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so the web view does not load an empty url, a mailto or tel link, or any
        // url that no branch below takes.
        boolean result = true;
        if(!TextUtils.isEmpty(url)) {
            if(url.startsWith(activity.scheme)) {
                // Splits what follows the scheme with the separator, which split reads as a regex.
                // For example, with a separator of "/", the rest "topic/42" gives label "topic"
                // and value "42". A missing part becomes an empty string.
                String[] params = url.substring(activity.scheme.length()).split(activity.pathSeparator);
                String label = (params.length >= 1) ? params[0] : "";
                String value = (params.length >= 2) ? params[1] : "";
                // The label is compared without case. The whole url goes to getCallBack, and
                // callbackPending is set before the jump.
                if(MeilaJump.JumpLabel.login.name().equalsIgnoreCase(label)) {
                    activity.getCallBack(url);
                    activity.callbackPending = true;
                }
                // The jump's own return value decides whether the web view skips the url.
                result = MeilaJump.jump(activity.currentActivity, value, label);
            }
            else if(url.startsWith("http:") || url.startsWith("https:") || activity.isCanJump(url)) {
                // The base client returns false here, so the web view loads the url itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            else if(url.startsWith("mailto:") || url.startsWith("tel:")) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch(Exception e) {
                    // A failure to start an app for the link is only logged, and the web view
                    // still does not load it.
                    LogUtil.e(activity.tag, e);
                }
            }
        }
        return result;
    }
}
