/*
 * Background task that fetches the user's counters from the server and then, on the main thread,
 * copies them into the application-wide userInfoNums, saves them and refreshes the seller center's
 * shipment display. doInBackground and onPostExecute only cast their arguments and forward to the
 * two helpers.
 */
package com.midenix.meila.c2c.seller;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;

class UserInfoLoadTask extends AsyncTask {
    final SellerCenterActivity activity;

    UserInfoLoadTask(SellerCenterActivity activity) {
        this.activity = activity;
    }

    protected ServerResult fetchUserInfoCounter(Void... voids) {
        return ServerApi.getUserInfoCounter();
    }

    protected void applyUserInfoCounter(ServerResult result) {
        // Only a non-null result with ret 0 and an object is applied; anything else is ignored and
        // leaves loadRequested unchanged.
        if (result != null && result.ret == 0 && result.obj != null) {
            // loadRequested is cleared only on success, before the counters are copied.
            this.activity.loadRequested = false;
            this.activity.app.userInfoNums.copy((UserInfoNums) result.obj);
            if (this.activity.app.userInfoNums != null) {
                UserInfoNums.saveNum(this.activity.app.userInfoNums);
            }
            this.activity.initShipment();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUserInfoCounter((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyUserInfoCounter((ServerResult) result);
    }
}
