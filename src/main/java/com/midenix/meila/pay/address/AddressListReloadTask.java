/*
 * Sends the same address-list request, but applies the result to the selection view: contents are
 * always replaced, and the selection adapter and pull-to-refresh are redrawn only when editMode is
 * 1. The loadingDefault flag is cleared on every outcome, including failure.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;

import java.util.List;

class AddressListReloadTask extends AsyncTask<Void, Void, ServerResult> {
    AddressManageActivity activity;

    AddressListReloadTask(AddressManageActivity activity) {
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
        // A failed or empty response keeps the current list unchanged.
        if (sr != null && sr.ret == 0 && sr.obj != null) {
            @SuppressWarnings("unchecked")
            List<UserPostAddr> addrs = (List<UserPostAddr>) sr.obj;
            // The list is cleared before addAll so repeated reloads replace the entries rather
            // than appending duplicates.
            if (activity.addresses != null) {
                activity.addresses.clear();
            }
            activity.addresses.addAll(addrs);
            if (activity.editMode == 1) {
                activity.selectAdapter.notifyDataSetChanged();
                activity.refreshList.onRefreshComplete();
            }
        }

        activity.loadingDefault = false;
    }
}
