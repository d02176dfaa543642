package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Loads the topics related to this one into the list's foot; the last of the page's loads, so the
 * first scroll to the comments waits for it.
 */
class LoadRelatedVtalksTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;

    LoadRelatedVtalksTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getRelatedVtalks(activity.huatiSlug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && (result.ret != 0 || result.obj == null)) {
            ToastUtil.displayToast(activity.currentActivity, "" + result.msg);
        } else if (result != null) {
            activity.recommendUnit = (RecommendUnit) result.obj;
            // A null or empty list leaves the foot as it was.
            if (activity.recommendUnit.vtalks != null && activity.recommendUnit.vtalks.size() > 0) {
                activity.bottomAdapter.setData(activity.recommendUnit.vtalks);
                activity.multiAdapter.notifyDataSetChanged();
            }
        }
        activity.autoLoadListView.onRefreshComplete();
        activity.dismissProgressDlg();
        // Runs on failure too, after the dialog is gone, so the first scroll to the comments never
        // waits forever.
        activity.scrollToPinglunOnce();
    }
}
