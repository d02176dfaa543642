/*
 * Fetches the jump list from the server in the background and then replaces the activity's
 * canJumpPrefixes with it. doInBackground returns the ServerResult, or null if the request throws,
 * and onPostExecute casts it back before applying it.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadJumpListTask extends AsyncTask {
    final WebViewActivity activity;

    LoadJumpListTask(WebViewActivity act) {
        super();
        this.activity = act;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchJumpList(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyJumpList(((ServerResult)result));
    }

    protected ServerResult fetchJumpList(Object[] params) {
        ServerResult srvResult = null;
        try {
            srvResult = ServerApi.getAllCanJumpList();
        }
        catch(Exception e) {
            // a failed request leaves the result null
        }

        return srvResult;
    }

    protected void applyJumpList(ServerResult result) {
        // Only ret 0 counts as success. A success with a null obj leaves the current list as it
        // is.
        if(result != null && result.ret == 0) {
            if(result.obj != null) {
                List jumpList = (List)result.obj;
                // Clear followed by addAll replaces the list rather than merging, so entries from
                // an earlier load do not stay.
                this.activity.canJumpPrefixes.clear();
                this.activity.canJumpPrefixes.addAll(jumpList);
            }
        }
        else if(result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(this.activity.currentActivity, result.msg);
        }
    }
}
