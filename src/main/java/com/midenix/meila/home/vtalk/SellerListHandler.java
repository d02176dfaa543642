package com.midenix.meila.home.vtalk;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.ServerResult;

/**
 * Hands the page that WareOnSaleListThread posted as message 1 to the activity on the main thread.
 */
class SellerListHandler extends Handler {
    final SellerListActivity activity;

    SellerListHandler(SellerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1 are dropped. For code 1, msg.obj must be a ServerResult or the cast
        // throws.
        switch (msg.what) {
            case 1:
                activity.onGetDataCommplete((ServerResult) msg.obj);
                break;
            default:
                break;
        }
    }
}
