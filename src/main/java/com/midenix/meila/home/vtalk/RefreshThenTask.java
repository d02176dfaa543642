/*
 * Sends a praise, or its removal, for a vtalkcomment slug in the background. On the main thread it
 * then closes the progress dialog the caller opened and shows a toast. onDone runs only after ret
 * 0, so the caller's row changes only when the server accepted the change.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Likes a comment, or takes the like back, then lets the row that asked update itself.
 */
class RefreshThenTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final String slug;
    /**
     * True sends a like and false takes it back; the flag also picks which success toast is shown.
     */
    final boolean praise;
    final Runnable onDone;

    RefreshThenTask(HuatiOtherUserPinglunListActivity activity, String slug, boolean praise, Runnable onDone) {
        this.activity = activity;
        this.slug = slug;
        this.praise = praise;
        this.onDone = onDone;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.praise("vtalkcomment", slug, praise);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            ToastUtil.displayToastCenter(activity.currentActivity, praise ? "\u5DF2\u8D5E" : "\u5DF2\u53D6\u6D88\u8D5E");
            // onDone may be null; then only the toast shows.
            if (onDone != null)
                onDone.run();
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, "\u8D5E\u5931\u8D25");
        }
    }
}
