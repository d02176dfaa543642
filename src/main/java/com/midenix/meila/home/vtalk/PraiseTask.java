/*
 * Sends a like or unlike for one vtalk comment in the background and reports the outcome on the UI
 * thread. requestPraise calls ServerApi.praise with the fixed type "vtalkcomment", the comment
 * slug and the praise flag. onPraiseResult dismisses the progress dialog and shows a toast chosen
 * by the flag. It then runs the optional onDone callback, but only when the request succeeded.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class PraiseTask extends AsyncTask<Void, Integer, ServerResult> {
    final HuatiPinglunDetailActivity activity;
    final String slug;
    final boolean praise;
    /**
     * May be null; it is then skipped.
     */
    final Runnable onDone;

    PraiseTask(HuatiPinglunDetailActivity activity, String slug, boolean praise, Runnable onDone) {
        this.activity = activity;
        this.slug = slug;
        this.praise = praise;
        this.onDone = onDone;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestPraise(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onPraiseResult(result);
    }

    protected ServerResult requestPraise(Void... voids) {
        ServerResult ret = ServerApi.praise("vtalkcomment", slug, praise);
        return ret;
    }

    /**
     * A null result and a nonzero ret show the same failure toast, and onDone is not run in either
     * case.
     */
    protected void onPraiseResult(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                ToastUtil.displayToastCenter(activity.currentActivity,praise ? "已赞" : "已取消赞");
                if (onDone != null) {
                    onDone.run();
                }
            } else {
                ToastUtil.displayToastCenter( activity.currentActivity,"赞失败");
            }
        } else {
           ToastUtil.displayToastCenter( activity.currentActivity,"赞失败");
        }
    }
}
