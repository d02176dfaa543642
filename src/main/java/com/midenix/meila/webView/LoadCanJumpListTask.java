/*
 * Downloads a list of strings from ServerApi.getAllCanJumpList in the background and, on the UI
 * thread, puts it into activity.canJumpList, or shows the server's message when the reply carries
 * a nonzero ret.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadCanJumpListTask extends AsyncTask<Void, Integer, ServerResult> {
    final ChooseWebVideoActivity activity;

    LoadCanJumpListTask(ChooseWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
	protected ServerResult doInBackground(Void... params) {
        return loadCanJumpList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyCanJumpList(result);
    }

    protected ServerResult loadCanJumpList(Void[] p) {
        ServerResult result = null;
        try {
            result = ServerApi.getAllCanJumpList();
        } catch (Exception e) {
            // a failed request leaves the result null
        }
        return result;
    }

    protected void applyCanJumpList(ServerResult result) {
        // A null reply, from a thrown request, changes nothing and shows no message.
        if(result != null && result.ret == 0) {
            if(result.obj != null) {
                List<String> list = (List<String>) result.obj;
                // Clear then addAll refills the list object the activity already holds; a
                // successful reply without obj keeps the old entries.
                activity.canJumpList.clear();
                activity.canJumpList.addAll(list);
            }
        } else if(result != null && !TextUtils.isEmpty(result.msg)){
            ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
        }
    }
}
