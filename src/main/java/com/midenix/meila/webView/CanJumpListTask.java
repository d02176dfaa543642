/*
 * Fetches the list on a background thread and, on success, stores it in the fragment's canJumpUrls
 * on the UI thread.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads the prefixes of the non-http links that the fragment's page may open.
 */
class CanJumpListTask extends AsyncTask<Void, Void, ServerResult> {
    final BaseWebFragment fragment;

    CanJumpListTask(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getAllCanJumpList();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Only ret 0 with an object replaces the list; a null or failed result keeps the previous
        // canJumpUrls.
        if(result != null && result.ret == 0 && result.obj != null) {
            this.fragment.canJumpUrls = (List<String>) result.obj;
        }
    }
}
