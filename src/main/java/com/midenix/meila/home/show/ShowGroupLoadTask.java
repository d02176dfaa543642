/*
 * Loads the list of show groups off the UI thread and then chooses which one to open. The server's
 * list replaces the activity's groups and the detail adapter is refreshed. If any groups came
 * back, the group whose slug matches bangdanSlug, ignoring case, is selected. With no slug set,
 * the first group is selected. onGroupSelected then loads the chosen group.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowGroup;

import java.util.List;

class ShowGroupLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final BeautyTopListWithTabActivity activity;

    ShowGroupLoadTask(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestShowGroups(params);
    }

    protected ServerResult requestShowGroups(Void... params) {
        return ServerApi.getShowGroupList();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleShowGroups(result);
    }

    protected void handleShowGroups(ServerResult result) {
        super.onPostExecute(result);
        // The progress dialog is dismissed before any checks, so it closes even when the reply is
        // null.
        activity.dismissProgressDlg();
        // A null result or a null list leaves the existing groups and selection untouched.
        if (result != null) {
            List<ShowGroup> groupList = (List<ShowGroup>) result.obj;
            if (groupList != null) {
                activity.groups.clear();
                activity.groups.addAll(groupList);
                activity.detailAdapter.notifyDataSetChanged();

                if (activity.groups.size() > 0) {
                    if (!TextUtils.isEmpty(activity.bangdanSlug)) {
                        // If bangdanSlug matches no group, selectedGroup keeps whatever value it
                        // already had, and that index is what onGroupSelected receives.
                        for (int i = 0; i < activity.groups.size(); i++) {
                            ShowGroup grp = activity.groups.get(i);
                            if (grp != null && activity.bangdanSlug.equalsIgnoreCase(grp.slug)) {
                                activity.selectedGroup = i;
                                break;
                            }
                        }
                    } else {
                        activity.selectedGroup = 0;
                    }

                    activity.onGroupSelected(activity.selectedGroup);
                }
            }
        }
    }
}
