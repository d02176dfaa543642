/*
 * Loads one page of users who applied for a trial and appends it to the detail screen's list.
 * fetchAppliedUsers queries the server with the activity's trialSlug, pageNum and pageLimit.
 * onAppliedUsersLoaded merges the page, advances pageNum, shows or hides the user section and
 * tells the list view whether more pages may follow.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class TrialAppliedUserListTask extends AsyncTask<Void, Void, ServerResult>
{
    final TrialDetailActivity activity;
    
    TrialAppliedUserListTask(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchAppliedUsers(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onAppliedUsersLoaded(result);
    }

    protected ServerResult fetchAppliedUsers(Void... params)
    {
        return ServerApi.getTrialAppliedUserList(activity.trialSlug, activity.pageNum, activity.pageLimit);
    }

    protected void onAppliedUsersLoaded(ServerResult result)
    {
        if (result != null && result.ret == 0 && result.obj != null)
        {
            List users = (List) result.obj;
            // A pageNum of 0 means a fresh load, so the old users are dropped before the first
            // page is added.
            if(activity.pageNum == 0)
            {
                activity.users.clear();
            }
            activity.users.addAll(users);
            activity.userAdapter.notifyDataSetChanged();
            activity.lastPageCount = users.size();
            // pageNum becomes the total count and serves as an offset. With pageLimit 20, a full
            // first page gives pageNum 20, and a second page of 5 then gives 25.
            activity.pageNum = activity.users.size();
            
            if (activity.users.size() > 0)
            {
                activity.trialUserLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.trialUserLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            activity.lastPageCount = 0;
        }
        
        activity.dismissProgressDlg();
        activity.userListView.onRefreshComplete();
        // Auto-load stays on only when the last page came back full: 20 of 20 passes true, while 5
        // of 20 or a failed request passes false.
        activity.userListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
