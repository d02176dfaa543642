/*
 * Loads the huati in two steps. onPreExecute reads the cached copy on the main thread and shows it
 * at once; if there is none, it shows a loading dialog, but only while isCreated is set.
 * doInBackground then fetches the fresh copy. onPostExecute clears isCreated; on success it
 * redraws the huati and starts loadCircleData, and on failure it closes the dialog and the pull
 * spinner.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * Loads the topic: the cached copy is shown first, then the server's; once the topic is in, its
 * comments are loaded. A topic the server no longer holds is told as deleted.
 */
class RefreshDataTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;

    RefreshDataTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The trailing true asks getHuati for the cached copy, read here on the main thread
            // before the network fetch starts.
            ServerResult cached = ServerApi.getHuati(activity.huatiSlug, activity.searchSource, 0, true);
            if (cached != null && cached.ret == 0 && cached.obj != null) {
                activity.huati = (Topic) cached.obj;
                activity.setLastGetDataTime();
            } else if (activity.isCreated) {
                activity.showProgressDlg(activity.getString(R.string.loading), true);
            }
            // This also runs when huati was already held from an earlier load, so what is held is
            // redrawn before the fetch ends.
            if (activity.huati != null && !TextUtils.isEmpty(activity.huati.slug)) {
                activity.updateTitleBarState(3);
                activity.updateHuati(activity.huati);
            }
        } catch (Exception e) {
            // A failure here only skips the early display; the network fetch still runs.
            LogUtil.e("HuatiDetailActivity", e.getMessage());
        }
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getHuati(activity.huatiSlug, activity.searchSource, 0);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.isCreated = false;
        if (result != null && result.ret == 0 && result.obj != null) {
            // A successful result can still carry netBroken; the timeout toast then shows while
            // the data is drawn anyway.
            if (result.netBroken)
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
            activity.updateHuati((Topic) result.obj);
            activity.updateTitleBarState(3);
            activity.resetReplyOkBtn(false);
            // loadCircleData is chained only after success, so the list is never loaded for a
            // huati that failed to load.
            activity.loadCircleData();
        } else {
            // On failure no further load follows, so both the dialog and the pull spinner are
            // closed here.
            activity.dismissProgressDlg();
            activity.autoLoadListView.onRefreshComplete();
            // ret 20601 gets its own string; other failures show the server's msg, and a null
            // result or an empty msg shows nothing.
            if (result != null && result.ret == 20601)
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.huati_deleted_empty);
            else if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
        }
    }
}
