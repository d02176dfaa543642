package com.midenix.meila.webView;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

/**
 * Asks the server where the sign-in page really is, then loads it, with the session when it
 * needs one (after the user signs in, if there is none yet).
 */
class LoadLoginPageTask extends AsyncTask<Void, Void, ServerResult> {
    final WebViewforWebLoginActivity activity;

    LoadLoginPageTask(WebViewforWebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getHtmlRedirect(activity.url);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The dialog is dismissed on every outcome, including when no address comes back.
        activity.dismissProgressDlg();
        // No result, a non-zero ret, no object or an empty address: nothing loads, and the failure
        // is only logged. The cast expects obj to be a MeilaRedirect.
        if(result == null || result.ret != 0 || result.obj == null
                || TextUtils.isEmpty(((MeilaRedirect) result.obj).redirect_to)) {
            LogUtil.e(activity.tag, "get redirect url failed");
            return;
        }
        activity.redirect = (MeilaRedirect) result.obj;
        // A page that needs the session while none is held is not loaded now. needRedirect is set,
        // then the user is sent to sign in.
        if(activity.redirect.need_mud && TextUtils.isEmpty(ServerApi.mud)) {
            activity.needRedirect = true;
            activity.jumpToUserLogin();
        }
        else {
            activity.loadUrl(activity.redirect.redirect_to, activity.redirect.need_mud);
        }
    }
}
