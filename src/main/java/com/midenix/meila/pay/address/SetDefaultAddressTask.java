/*
 * Marks one saved address as default on the server. On success it sets is_default on the entry at
 * the captured position and redraws both the management and selection adapters. A failed response
 * is shown as a toast of the result's text, and a null result shows nothing.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class SetDefaultAddressTask extends AsyncTask<Void, Void, ServerResult> {
    AddressManageActivity activity;
    String slug;
    int position;

    SetDefaultAddressTask(AddressManageActivity activity, String slug, int pos) {
        this.activity = activity;
        this.slug = slug;
        position = pos;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestSetDefault(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onSetDefaultResult(result);
    }

    protected ServerResult requestSetDefault(Void... params) {
        return ServerApi.setDafaultReceiveAddr(slug);
    }

    protected void onSetDefaultResult(ServerResult sr) {
        activity.dismissProgressDlg();
        if (sr != null && sr.ret == 0) {
            // The position was fixed when the task was created, so it must still index the same
            // entry when the response arrives.
            activity.addresses.get(position).is_default = true;
            activity.manageAdapter.notifyDataSetChanged();
            activity.selectAdapter.notifyDataSetChanged();
        } else if (sr != null) {
            ToastUtil.displayToast(activity.currentActivity, sr.toString());
        }
    }
}
