/*
 * Fetches an upload token off the main thread through ServerApi.getQnUpToken, then, in
 * onPostExecute, stores it on the uploader and starts its upload thread. If no usable token comes
 * back, it fails only the task that caused the fetch.
 */
package com.midenix.meila.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.bean.QiNiuToken;
import com.midenix.meila.bean.ServerResult;

class TokenFetchTask extends AsyncTask<Void, Void, ServerResult> {
    final ImageUploader uploader;
    final ImageUploader.UploadTask task;

    TokenFetchTask(ImageUploader uploader, ImageUploader.UploadTask task) {
        this.uploader = uploader;
        this.task = task;
    }

    protected ServerResult doInBackground(Void[] objects) {
        return fetchToken(objects);
    }

    protected void onPostExecute(ServerResult serverResult) {
        onTokenResult(serverResult);
    }

    protected ServerResult fetchToken(Void[] objects) {
        return ServerApi.getQnUpToken();
    }

    protected void onTokenResult(ServerResult serverResult) {
        // A token is accepted only when ret is 0, obj is set and uptoken is non-empty; every other
        // case falls through to the failure callback.
        if ((serverResult != null) && (serverResult.ret == 0) && (serverResult.obj != null))
        {
            QiNiuToken qntoken = (QiNiuToken)serverResult.obj;
            if (!TextUtils.isEmpty(qntoken.uptoken))
            {
                this.uploader.token = qntoken.uptoken;
                this.uploader.startUploadThread();
                return;
            }
        }
        if (this.task.callback != null)
            this.task.callback.OnFailed(null);
    }
}
