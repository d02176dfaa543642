/*
 * Fetches one page of on-sale wares for activity.slug on its own thread, using the activity's
 * offset and pageLimit, and posts the ServerResult to the activity handler as message 1.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class WareOnSaleListThread extends Thread {
    private final SellerListActivity activity;

    WareOnSaleListThread(SellerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loading stays true for the request and is cleared only after the message is sent.
        activity.loading = true;

        ServerResult result = ServerApi.getWareOnSaleList(activity.slug, activity.offset, activity.pageLimit);

        activity.handler.sendMessage(activity.handler.obtainMessage(1, result));
        activity.loading = false;
    }
}
