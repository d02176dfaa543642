/*
 * Fetches the groups with ServerApi.getMasses() and, on the UI thread, merges the followed groups
 * into MassChooseActivity.massItems. It then advances page and redraws the adapter. A refresh sets
 * page to 0, so the next result replaces the list instead of being appended to it.
 */
package com.midenix.meila.mass;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Loads the groups the user follows, the ones a topic can be published in. They come in one
 * answer, so there is no further page; page 0 replaces the list.
 */
class MassListTask extends AsyncTask<Void, Void, ServerResult> {
    final MassChooseActivity activity;

    MassListTask(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getMasses();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The loading flag is cleared first, whatever the outcome, so a failed load does not block
        // the next one.
        activity.loading = false;
        if (result != null && result.ret == 0 && result.obj != null) {
            MassList list = (MassList) result.obj;
            // Page 0 means a fresh load: the old items are cleared before adding. For example,
            // after a refresh, 5 old groups and 3 returned leave 3.
            if (activity.page == 0)
                activity.massItems.clear();
            if (list.followed != null)
                activity.massItems.addAll(list.followed);
            // Page is advanced only on success. After a failure, the same page is asked for again.
            activity.page++;
            activity.adapter.notifyDataSetChanged();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
        }
        // Both list indicators are stopped in every branch, including failures.
        activity.autoListView.onRefreshComplete();
        activity.autoListView.onAutoLoadComplete(false);
    }
}
