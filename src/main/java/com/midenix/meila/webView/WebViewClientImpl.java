/*
 * Handles page-load events and link clicks for the activity's WebView. `onPageStarted` resets the
 * pager and clears the bridge's JS flag for the new URL. Then `onPageFinished` records the last
 * real URL, shows the WebView, asks the bridge whether to load JS, and updates the title and share
 * button. `shouldOverrideUrlLoading` routes links by scheme: app links go to `MeilaJump`, web
 * links load in place, and some system schemes open an outside app.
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
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;

class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.d(this.activity.logTag, "========================failingUrl:" + failingUrl + ";errorCode = " + errorCode);
        // Only failures on hosts accepted by `isMeilaHost` show the error page. Errors on other
        // hosts leave the page as it is.
        if(UriUtils.isMeilaHost(failingUrl)) {
            this.activity.loadErrorPage();
        }
    }

    public void onPageFinished(WebView view, String finishedUrl) {
        LogUtil.d(this.activity.logTag, "onPageFinished, " + finishedUrl + ", getUrl: " + this.activity.webView.getUrl()
                + ", getOriginalUrl: " + this.activity.webView.getOriginalUrl());

        String url = this.activity.webView.getUrl();
        // The error page and about:blank are skipped, so `originalUrl` keeps the last content page
        // loaded before them.
        if(!TextUtils.isEmpty(url) && !url.equals("http://www.webshop.example/error") && !url.equals("about:blank")) {
            this.activity.originalUrl = url;
        }

        super.onPageFinished(view, finishedUrl);

        if(this.activity.webView.getVisibility() != View.VISIBLE) {
            this.activity.webView.setVisibility(View.VISIBLE);
        }

        if(this.activity.jsBridge != null) {
            // Runs after `onPageStarted` has cleared the JS flag and stored the start URL, so the
            // bridge decides afresh for each page.
            this.activity.jsBridge.isNeedLoadJs(finishedUrl);
        }

        try {
            // Keeps the previous `titleText` when titles are disabled or the page has no title.
            if(this.activity.enabled && !TextUtils.isEmpty(view.getTitle())) {
                this.activity.titleText = view.getTitle();
            }

            LogUtil.d(this.activity.logTag, "================>>>>url====>>" + finishedUrl);
            // Only pages on other hosts get the share button, and not while the activity is
            // closing.
            if(!TextUtils.isEmpty(finishedUrl) && !UriUtils.isMeilaHost(finishedUrl) && !this.activity.isClosing) {
                this.activity.showShareBtnExceptWchatAndPyq();
            }

            // While closing, the title is cleared, overriding any page title set above.
            if(this.activity.isClosing) {
                this.activity.titleText = "";
            }

            this.activity.titleBar.setTitleText(this.activity.titleText);
        }
        catch(Exception e) {
            // Any exception is logged instead of being thrown out of the WebView callback.
            LogUtil.e(this.activity.logTag, e);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(this.activity.logTag, "shouldOverrideUrlLoading, url: " + url + ", getUrl: " + this.activity.webView.getUrl());
        LogWriter.writeLog("loadUrl, url_6:" + url);

        // Defaults to true, so links with unknown schemes are neither loaded nor opened.
        boolean result = true;

        if(!TextUtils.isEmpty(url)) {
            if(url.startsWith("midenix://")) {
                String temp = url.substring("midenix://".length());
                LogUtil.e(this.activity.logTag, "tmp url:" + temp);

                // app links have the form label/value
                String[] params = temp.split("/");
                if(params != null) {
                    String label = (params.length >= 1)?params[0]:"";
                    String value = (params.length >= 2)?params[1]:"";
                    if(MeilaJump.JumpLabel.url.name().equals(label) && !TextUtils.isEmpty(value)) {
                        value = NetworkUtil.urlDecode(value);
                    }

                    // The result of the jump is returned as the override flag.
                    result = MeilaJump.jump(this.activity.currentActivity, value, label);
                }
            }
            else if(url.startsWith("http:") || url.startsWith("https:")) {
                // The base `WebViewClient` returns false here, so the WebView loads http and https
                // links itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            else {
                // Links that `isCanJump` accepts go to the base behaviour and return at once,
                // before the checks below.
                if(this.activity.isCanJump(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Any URL containing ".apk" anywhere is also handed to an outside app.
                if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.contains(".apk")
                        || url.startsWith("bdwm:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        this.activity.startActivity(intent);
                    }
                    catch(Exception e) {
                        LogUtil.e(this.activity.logTag, e);
                        // If no app handles the link, a hint is shown for mailto or geo links;
                        // other schemes get an empty toast.
                        ToastUtil.displayToastCenter(this.activity.currentActivity,
                                (url.startsWith("mailto:") ? "可能你没有安装任何发邮件的程序"
                                        : url.startsWith("geo:") ? "可能你没有安装任何地图程序" : ""));
                    }
                }
            }
        }

        return result;
    }

    public void onPageStarted(WebView view, String start, Bitmap favicon) {
        super.onPageStarted(view, start, favicon);

        LogUtil.d(this.activity.logTag, "onPageStarted, " + start);
        // Runs for every navigation, before the page finishes loading.
        this.activity.resetPager();
        if(this.activity.jsBridge != null) {
            this.activity.jsBridge.setNeedJs(false);
            this.activity.jsBridge.setPageUrl(start);
        }
    }
}
