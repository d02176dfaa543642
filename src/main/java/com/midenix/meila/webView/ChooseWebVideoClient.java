/*
 * Steers the video chooser's WebView: after a page loads it may copy the page title into the
 * activity's title view, and before each navigation it decides by URL scheme whether the WebView
 * loads it, an in-app jump handles it, or another app is asked to open it.
 */
package com.midenix.meila.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ChooseWebVideoClient extends WebViewClient {
    final ChooseWebVideoActivity activity;

    ChooseWebVideoClient(ChooseWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Errors while reading or showing the title are only logged, so a failing title update
        // never breaks page loading.
        try{
            if(activity.shareEnabled && !TextUtils.isEmpty(view.getTitle())){
                activity.titleTextView.setText(view.getTitle());
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag, e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so an empty URL, or one matching no branch below, is consumed and not
        // loaded.
        boolean result = true;
        if(!TextUtils.isEmpty(url)) {
            if (url.startsWith("midenix://")) {
                String jumpUrl = url.substring("midenix://".length());
                String[] array = jumpUrl.split("/");
                if(array != null) {
                    String jumpLabel = "";
                    String jumpData = "";
                    if(array.length >= 1) {
                        jumpLabel = array[0];
                    }
                    if(array.length >= 2) {
                        jumpData = array[1];
                    }
                    result = MeilaJump.jump(activity.currentActivity, jumpData, jumpLabel);
                }
            } else if(url.startsWith("http:") || url.startsWith("https:")) {
                result = super.shouldOverrideUrlLoading(view, url);
            } else if(activity.isCanJump(url)) {
                result = super.shouldOverrideUrlLoading(view, url);
            } else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")|| url.contains(".apk")) {
                // Mail, map, phone and .apk links go to an external app; if none can take them the
                // error is logged and a toast is shown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(activity.tag, e);
                    ToastUtil.displayToastCenter(activity.currentActivity,
                            url.startsWith("mailto:")?"可能你没有安装任何发邮件的程序":url.startsWith("geo:")?"可能你没有安装任何地图程序":"");
                }
            }
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        
    }
}
