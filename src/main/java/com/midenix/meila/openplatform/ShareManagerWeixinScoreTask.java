/*
 * Background task that reports a finished WeChat share to the server with the platform, label and
 * slug given at construction. On the UI thread it then shows a share-ok toast with an image when
 * the server accepts the report.
 */
package com.midenix.meila.openplatform;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

class ShareManagerWeixinScoreTask extends AsyncTask<Void, Void, ServerResult> {
    final BaseShareManager manager;
    final String platform;
    final String label;
    final String slug;

    ShareManagerWeixinScoreTask(BaseShareManager manager, String platform, String label, String slug) {
        this.manager = manager;
        this.platform = platform;
        this.label = label;
        this.slug = slug;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return postShare(params);
    }

    /**
     * Runs on the worker thread through doInBackground; params are not passed on.
     */
    protected ServerResult postShare(Void... params) {
        return ServerApi.doAfterShareWinxinOk(platform, label, slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onShareResult(result);
    }

    protected void onShareResult(ServerResult result) {
        // A null result or a nonzero ret shows nothing at all.
        if ( result != null && result.ret == 0 ) {
            GainScore gs = (GainScore) result.obj;
            // The generic toast appears only when no gain-score message came back, so a GainScore
            // that carries a message gets no toast from this task.
            if(gs == null || TextUtils.isEmpty(gs.gain_score_msg)){
                ToastUtil.displayToastWithImg(MainActivity.instance, R.string.share_ok);
            }
        }
    }
}
