package com.midenix.meila.webView;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

/**
 * Asks the server where the fragment's page really is, then loads it: with the session when the
 * page needs one (after a sign-in if there is none), or the error page when the server gives no
 * address.
 */
class LoadUrlTask extends AsyncTask<Void, Void, ServerResult> {
    final BaseWebFragment fragment;

    LoadUrlTask(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getHtmlRedirect(this.fragment.htmlUrl);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Any path that neither loads a page nor starts a sign-in leaves this false, so it ends on
        // the error page.
        boolean loaded = false;
        if(result != null && result.ret == 0) {
            // redirectInfo is replaced by whatever came back, even null, before it is checked.
            this.fragment.redirectInfo = (MeilaRedirect) result.obj;
            MeilaRedirect redirect = this.fragment.redirectInfo;
            if(redirect != null && !TextUtils.isEmpty(redirect.redirect_to)) {
                // A jump to sign-in also counts as handled, so the error page is not shown for it.
                loaded = true;
                if(!redirect.need_mud) {
                    this.fragment.loadUrlWithCookies(redirect.redirect_to, false);
                }
                else if(TextUtils.isEmpty(ServerApi.mud)) {
                    LogUtil.e(this.fragment.logTag, "no mud, login first");
                    this.fragment.redirectPending = true;
                    this.fragment.activity.jumpToUserLogin();
                }
                else {
                    this.fragment.loadUrlWithCookies(redirect.redirect_to, true);
                }
            }
        }
        if(!loaded) {
            LogUtil.e(this.fragment.logTag, "get redirect url failed");
            this.fragment.loadErrorPage();
        }
        // The dialog is dismissed last, on every path.
        this.fragment.activity.dismissProgressDlg();
    }
}
