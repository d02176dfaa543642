/*
 * Submits the address form in the background and applies the outcome on the UI thread. When the
 * input activity holds order data (dataLoaded), the fields are sent as an edit of that order;
 * otherwise they create or update a saved address identified by addressSlug. On success the
 * returned address goes back to the caller as the "data" extra with RESULT_OK, and the screen
 * closes. On failure a message is shown and the submitting flag is cleared.
 */
package com.midenix.meila.pay.address;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.util.ToastUtil;

class AddressSaveTask extends AsyncTask<Void, Void, ServerResult> {
    AddressInputActivity activity;
    /**
     * The form values are copied into fields when the task is built; doInBackground reads only
     * these.
     */
    String receiverName;
    String receiverMobile;
    String postCode;
    String province;
    String cityAddress;
    String detailAddress;

    AddressSaveTask(AddressInputActivity act, String receiverName, String receiverMobile,
            String postCode, String province, String cityAddress, String detailAddress) {
        activity = act;
        this.receiverName = receiverName;
        this.receiverMobile = receiverMobile;
        this.postCode = postCode;
        this.province = province;
        this.cityAddress = cityAddress;
        this.detailAddress = detailAddress;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestSave(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onSaveResult(result);
    }

    protected ServerResult requestSave(Void... params) {
        ServerResult ret = null;
        if (activity.dataLoaded) {
            // The argument order differs between the two calls: the mobile number follows the name
            // here but comes last in setUserReceiveAddr.
            ret = ServerApi.sellerOrderEdit(activity.dataSlug, null, null, receiverName, receiverMobile,
                    postCode, province, cityAddress, detailAddress);
        } else {
            // save address
            ret = ServerApi.setUserReceiveAddr(activity.addressSlug, receiverName, postCode, province,
                    cityAddress, detailAddress, receiverMobile);
        }

        return ret;
    }

    protected void onSaveResult(ServerResult result) {
        if (result != null && result.ret == 0) {
            ToastUtil.displayToast(activity.currentActivity, "填写完成");

            // set result
            if (activity.dataLoaded) {
                // For an order edit the payload is the whole order, so the address is taken from
                // it; if it has no address, no result is set but the screen still closes.
                OrderDetail order = (OrderDetail) result.obj;
                if (order != null && order.address != null) {
                    UserPostAddr address = order.address;
                    Intent it = new Intent();
                    it.putExtra("data", address);
                    activity.setResult(Activity.RESULT_OK, it);
                }
            } else {
                UserPostAddr addr = (UserPostAddr) result.obj;
                if (addr != null) {
                    Intent it = new Intent();
                    it.putExtra("data", addr);
                    activity.setResult(Activity.RESULT_OK, it);
                }

                // send broadcast
                if (!TextUtils.isEmpty(activity.addressSlug)) {
                    Intent it = new Intent("action_post_address_modify");
                    it.putExtra("data", addr);
                    activity.sendBroadcast(it);
                }
            }

            activity.back();
        } else {
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity, "填写失败");
            }
            // Reset only on failure; on success the screen closes through back() instead.
            activity.submitting = false;
        }
    }
}
