/*
 * Share callback from the ware list adapter that stores the tapped ware in the activity's ware
 * field before calling doShare, so ShareLinkCallback builds its link from that ware.
 */
package com.midenix.meila.pay.order;

import com.midenix.meila.adapter.OrderWareListAdapter;
import com.midenix.meila.bean.WareItem;

class PayOrderDetailShareListener implements OrderWareListAdapter.ShareCallback {
    final PayOrderDetailActivity activity;
    PayOrderDetailShareListener(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doShare(WareItem wareItem) {
        activity.ware = wareItem;
        activity.doShare();
    }
}
