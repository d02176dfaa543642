/*
 * Fetches vtalks related to the current topic in the background. On the UI thread it stores them
 * in recommendUnit and feeds them to the footer adapter. TopicDetailLoadTask ends by calling
 * getRelatedVtalks, and this task's completion does the final UI cleanup: it ends the pull
 * refresh, dismisses the progress dialog and scrolls to the comments if needed.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class RelatedVtalksLoadTask extends AsyncTask<Void, Object, ServerResult> {
    final TopicDetailActivity activity;

    RelatedVtalksLoadTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchRelatedVtalks(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyRelatedVtalks(result);
    }

    protected ServerResult fetchRelatedVtalks(Void... params) {
        return ServerApi.getRelatedVtalks(activity.huatiSlug);
    }

    protected void applyRelatedVtalks(ServerResult result) {
        super.onPostExecute(result);
        if (result != null) {
            // A failed call or an empty payload only shows the server message; "" + result.msg
            // prints a null msg as the text null.
            if (result.ret != 0 || result.obj == null) {
                ToastUtil.displayToast(activity.currentActivity, "" + result.msg);
            } else {
                activity.recommendUnit = (RecommendUnit) result.obj;
                // The footer is updated only when at least one related vtalk comes back; an empty
                // list leaves the previous footer data in place.
                if (activity.recommendUnit != null && activity.recommendUnit.vtalks != null
                        && activity.recommendUnit.vtalks.size() > 0) {
                    if (activity.recommendUnit.vtalks != null) {
                        activity.footerAdapter.setData(activity.recommendUnit.vtalks);
                    }
                    activity.dataAdapter.notifyDataSetChanged();
                }
            }
        }
        // These three steps run for any result, including null, so the refresh indicator and the
        // progress dialog are always closed.
        activity.autoLoadListView.onRefreshComplete();
        activity.dismissProgressDlg();
        activity.scrollToPinglunIfNeeded();
    }
}
