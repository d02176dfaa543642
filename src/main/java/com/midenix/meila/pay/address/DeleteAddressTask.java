/*
 * Deletes a saved address on the server, then updates the management screen. The position is fixed
 * when the task is created and is used after the request returns, both to read the entry and to
 * remove it from the shared addresses list. On success the deleted address is broadcast before any
 * local change.
 */
package com.midenix.meila.pay.address;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

class DeleteAddressTask extends AsyncTask<Void, Void, ServerResult> {
    AddressManageActivity activity;
    String slug;
    int position;

    DeleteAddressTask(AddressManageActivity activity, String slug, int pos) {
        this.activity = activity;
        this.slug = slug;
        position = pos;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestDelete(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onDeleteResult(result);
    }

    protected ServerResult requestDelete(Void... params) {
        return ServerApi.delUserReceiveAddr(slug);
    }

    protected void onDeleteResult(ServerResult sr) {
        activity.dismissProgressDlg();
        if (sr != null && sr.ret == 0) {
            // send broadcast
            Intent it = new Intent("action_post_address_delete");
            // This read must happen before the removal below, because the entry at position is
            // what the broadcast carries.
            it.putExtra("data", (Serializable) activity.addresses.get(position));
            activity.sendBroadcast(it);

            // Deleting a non-default entry, or the only entry, is handled locally. Deleting the
            // default when there are several entries starts both list loads from the server
            // instead.
            if (activity.addresses.size() == 1 || !activity.addresses.get(position).is_default) {
                activity.addresses.remove(position);
                activity.manageAdapter.notifyDataSetChanged();
                activity.selectAdapter.notifyDataSetChanged();
            } else {
                activity.loadAddresses();
                activity.reloadAddrList();
            }

            ToastUtil.displayToast(activity.currentActivity, "删除成功");
        } else if (sr != null) {
            ToastUtil.displayToast(activity.currentActivity, sr.toString());
        }
    }
}
