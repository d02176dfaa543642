/*
 * Drives page loads for a BaseWebFragment and keeps its pager, jsBridge, title and share buttons
 * in step with the page. Every piece of state this client reads or writes lives on the fragment.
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
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;

/**
 * The web page fragment's client: app links (midenix://label/value) open app screens, allowed
 * outside schemes open their apps, and each finished page sets the title and the share bar.
 */
class BaseWebViewClient extends WebViewClient {
    final BaseWebFragment fragment;

    BaseWebViewClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only errors on the app's own hosts, as judged by UriUtils.isMeilaHost, swap in the
        // fragment's error page. Failures on other sites keep the web view's default display.
        if(UriUtils.isMeilaHost(failingUrl)) {
            this.fragment.loadErrorPage();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.fragment.resetPager();
        this.fragment.jsBridge.setNeedJs(false);
        this.fragment.jsBridge.setPageUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(this.fragment.webView.getVisibility() != View.VISIBLE) {
            this.fragment.webView.setVisibility(View.VISIBLE);
        }
        this.fragment.jsBridge.isNeedLoadJs(url);
        try {
            // The page title replaces titleText only when sharing is enabled and the title is
            // nonempty. Otherwise the earlier titleText is kept.
            if(this.fragment.shareHelper.enabled && !TextUtils.isEmpty(view.getTitle())) {
                this.fragment.titleText = view.getTitle();
            }
            if(!TextUtils.isEmpty(url) && !UriUtils.isMeilaHost(url) && !this.fragment.exiting) {
                this.fragment.shareHelper.showShareBtnExceptWchatAndPyq();
            }
            // This check comes after the title step, so an exiting fragment always ends up with an
            // empty title.
            if(this.fragment.exiting) {
                this.fragment.titleText = "";
            }
            this.fragment.titleActionBar.setTitleText(this.fragment.titleText);
        }
        catch(Exception e) {
            LogUtil.e(this.fragment.logTag, e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // result starts true, so an empty URL, or one that matches no branch, is swallowed:
        // returning true keeps the web view from loading it.
        boolean result = true;
        if(!TextUtils.isEmpty(url)) {
            if(url.startsWith("midenix://")) {
                // For example, the app-scheme URL with path url/a%2Fb splits into label "url" and
                // value "a%2Fb", and that value is then URL-decoded. Anything after a second "/"
                // is dropped.
                String[] params = url.substring("midenix://".length()).split("/");
                String label = (params.length >= 1) ? params[0] : "";
                String value = (params.length >= 2) ? params[1] : "";
                if(MeilaJump.JumpLabel.url.name().equals(label) && !TextUtils.isEmpty(value)) {
                    value = NetworkUtil.urlDecode(value);
                }
                result = MeilaJump.jump(this.fragment.activity, value, label);
            }
            else if(url.startsWith("http:") || url.startsWith("https:") || this.fragment.isCanJump(url)) {
                // The base WebViewClient returns false here, so the web view loads the page
                // itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.contains(".apk")) {
                try {
                    // When no app handles the intent, startActivity throws and the catch shows a
                    // hint toast. For tel and .apk links that toast text is empty.
                    this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch(Exception e) {
                    LogUtil.e(this.fragment.logTag, e);
                    ToastUtil.displayToastCenter(this.fragment.activity,
                            url.startsWith("mailto:") ? "可能你没有安装任何发邮件的程序"
                                    : url.startsWith("geo:") ? "可能你没有安装任何地图程序" : "");
                }
            }
        }
        return result;
    }
}
