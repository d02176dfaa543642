/*
 * Checks in the background whether the local user has any collected vbooks, and so whether the
 * activity shows the vbook tab. Only the first page (offset 0) is fetched. The result sets
 * showVbookTab, clears loadStarted and then refreshes the tabs.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.VBook;

class UserCollectsVBookTask extends AsyncTask
{
    final UserCollectsActivity activity;

    UserCollectsVBookTask(UserCollectsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadVBookList();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleVBookResult((ServerResult)result);
    }

    protected ServerResult loadVBookList(Void... params)
    {
        return ServerApi.getUserCollectList(User.getLocalUserSlug(), 0, activity.pageLimit, UserCollectType.vbook);
    }

    protected void handleVBookResult(ServerResult result)
    {
        // A null result or a nonzero ret hides the tab. A success with a missing or empty vbook
        // list also hides it.
        if(result == null || result.ret != 0) {
            activity.showVbookTab = false;
        }else {
            VBook vbook = (VBook)result.obj;
            if(vbook != null && vbook.vbooks != null && vbook.vbooks.size() > 0){
                activity.showVbookTab = true;
            }else {
                activity.showVbookTab = false;
            }
        }
        activity.loadStarted = false;
        activity.refreshTabs();
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // Cancelling clears loadStarted but leaves the tabs as they were.
        activity.loadStarted = false;
    }
}
