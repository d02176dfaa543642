/*
 * Sends a finished Weixin share (platform, label, slug) to the server on a background thread, then
 * hands the server's result to onShareResult on the UI thread.
 */
package com.midenix.meila.openplatform;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class FragmentWeixinTask extends AsyncTask<Void, Void, ServerResult> {
    final ShareFragmentActivity activity;
    final String platform;
    final String label;
    final String slug;

    FragmentWeixinTask(ShareFragmentActivity activity, String platform, String label, String slug) {
        this.activity = activity;
        this.platform = platform;
        this.label = label;
        this.slug = slug;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return postShare(params);
    }

    /**
     * Runs off the UI thread. The varargs are ignored, and all input comes from the fields set in
     * the constructor.
     */
    protected ServerResult postShare(Void... params) {
        return ServerApi.doAfterShareWinxinOk(platform, label, slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onShareResult(result);
    }

    /**
     * Empty here, so the server result is dropped unless a subclass overrides this hook.
     */
    protected void onShareResult(ServerResult result) {
    }
}
