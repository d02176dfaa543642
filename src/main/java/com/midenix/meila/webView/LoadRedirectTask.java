/*
 * Asks the server in the background for the redirect of the activity's htmlUrl, then decides on
 * the main thread what the web view loads. A redirect with a non-empty redirect_to sets the layer
 * type for that URL. It then loads, with the session flag set when need_mud is true. If a session
 * is needed and ServerApi.mud is empty, the user is sent to log in instead. Every other outcome
 * loads the error page, and the progress dialog is dismissed in all cases.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;

class LoadRedirectTask extends AsyncTask {

     final WebViewActivity activity;

    LoadRedirectTask(WebViewActivity act) {
        super();
        this.activity = act;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchRedirect(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRedirect(((ServerResult)result));
    }

    protected ServerResult fetchRedirect(Object[] params) {
        return ServerApi.getHtmlRedirect(this.activity.htmlUrl);
    }

    protected void handleRedirect(ServerResult result) {
        // Starts true and each failing branch clears it, so the error page is loaded at most once,
        // after all the checks.
        boolean loadWebViewOK = true;

        if(result != null) {
            if(result.ret == 0) {
                // Stored on the activity even when it is null or its target is empty.
                this.activity.redirect = ((MeilaRedirect)result.obj);
                if(this.activity.redirect != null && !TextUtils.isEmpty(this.activity.redirect.redirect_to)) {
                    LogWriter.writeLog("getURL重定向：" + "need_mud:" + this.activity.redirect.need_mud + "  redirect_to:"
                            + this.activity.redirect.redirect_to);
                    String url = this.activity.redirect.redirect_to;
                    this.activity.setLayerTypeForUrl(url);
                    LogUtil.d(this.activity.logTag, "url: " + url);
                    if(this.activity.redirect.share_config != null && !this.activity.redirect.share_config.can_share) {
                    }

                    if(this.activity.redirect.need_mud) {
                        // pages that need a session wait for the user to log in first
                        if(TextUtils.isEmpty(ServerApi.mud)) {
                            LogUtil.e(this.activity.logTag, "no mud, login first");
                            // Marks that this redirect has not been loaded; nothing is loaded on
                            // this path.
                            this.activity.redirectPending = true;
                            this.activity.jumpToUserLogin();
                        }
                        else {
                            // The second loadUrl argument is true only here, where the page needs
                            // mud and one is present.
                            this.activity.loadUrl(url, true);
                        }
                    }
                    else {
                        this.activity.loadUrl(url, false);
                    }
                }
                else {
                    LogUtil.e(this.activity.logTag, "get redirect url failed, redirect url is null");
                    loadWebViewOK = false;
                }
            }
            else {
                LogUtil.e(this.activity.logTag, "get redirect url failed, " + result.msg);
                loadWebViewOK = false;
            }
        }
        else {
            LogUtil.e(this.activity.logTag, "get redirect url failed, return null");
            loadWebViewOK = false;
        }

        if(!loadWebViewOK) {
            this.activity.loadErrorPage();
        }

        // Runs after success, failure or a pending login alike.
        this.activity.dismissProgressDlg();
    }
}
