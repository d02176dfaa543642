/*
 * Fetches the user's pay addresses off the main thread, then on the UI thread replaces the
 * contents of the activity's shared addresses list with them. The adapter and pull-to-refresh are
 * updated only in management mode (editMode 0); in any other mode the list is refilled but not
 * redrawn. The loadingAddrs flag is cleared on every outcome.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;

import java.util.List;

class AddressListLoadTask extends AsyncTask<Void, Void, ServerResult> {
    AddressManageActivity activity;

    AddressListLoadTask(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onListResult(result);
    }

    protected ServerResult requestList(Void... params) {
        return ServerApi.getPayAddr(false, false);
    }

    protected void onListResult(ServerResult sr) {
        activity.dismissProgressDlg();
        // Only a response with ret 0 and a non-null payload counts; on failure the existing list
        // is left as it was.
        if (sr != null && sr.ret == 0 && sr.obj != null) {
            @SuppressWarnings("unchecked")
            List<UserPostAddr> addrs = (List<UserPostAddr>) sr.obj;
            if (activity.addresses != null) {
                activity.addresses.clear();
            }
            activity.addresses.addAll(addrs);
            if (activity.editMode == 0) {
                activity.manageAdapter.notifyDataSetChanged();
                activity.refreshList.onRefreshComplete();
            }
        }

        activity.loadingAddrs = false;
    }
}
