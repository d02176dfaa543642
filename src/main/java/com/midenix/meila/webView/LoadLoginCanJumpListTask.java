/*
 * Background task that fetches a list from the server and, when the fetch succeeds, stores it as
 * the sign-in activity's canJumpList.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads the prefixes of the non-http links that the sign-in page may open.
 */
class LoadLoginCanJumpListTask extends AsyncTask<Void, Void, ServerResult> {
    final WebViewforWebLoginActivity activity;

    LoadLoginCanJumpListTask(WebViewforWebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getAllCanJumpList();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // A null result, a nonzero ret or a null obj leaves whatever list the activity already
        // had.
        if(result != null && result.ret == 0 && result.obj != null) {
            activity.canJumpList = (List<String>) result.obj;
        }
    }
}
