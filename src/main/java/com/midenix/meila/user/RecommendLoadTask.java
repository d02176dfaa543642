/*
 * Fetches the recommend list for registration in the background. On the UI thread it replaces the
 * activity's recommendItems, marks each item selected by default, shows the recommend layout only
 * when the list is non-empty and refreshes the adapter.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendFollowItem;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class RecommendLoadTask extends AsyncTask<Void, Integer, ServerResult> {

    final UserInfoAddActivity activity;

    RecommendLoadTask(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadRecommendList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        showRecommendList(result);
    }

    protected ServerResult loadRecommendList(Void... params) {
        return ServerApi.getRecommendListForRegister();
    }

    @SuppressWarnings("unchecked")
    protected void showRecommendList(ServerResult result) {
        // A null result or a nonzero ret leaves the current list and its visibility untouched.
        if ((result != null) && (result.ret == 0)) {
            List<RecommendFollowItem> list = (List<RecommendFollowItem>) result.obj;
            activity.recommendItems.clear();
            // A null payload with ret 0 still clears the list, which then hides the layout.
            if (list != null)
                activity.recommendItems.addAll(list);

            for (int i = 0; i < activity.recommendItems.size(); i++) {
                RecommendFollowItem temp = activity.recommendItems.get(i);
                if (temp != null)
                    temp.selected = true;
            }

            activity.recommendLayout.setVisibility((activity.recommendItems.size() > 0) ? View.VISIBLE : View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
