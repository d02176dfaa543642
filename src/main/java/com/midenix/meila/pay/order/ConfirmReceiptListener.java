/*
 * Dialog button handler on the order list that confirms receipt of one order by handing that order
 * to the activity's task manager.
 */
package com.midenix.meila.pay.order;

import android.content.DialogInterface;

import com.midenix.meila.bean.OrderDetail;

class ConfirmReceiptListener implements DialogInterface.OnClickListener{
    final PayOrderListActivity activity;
    final OrderDetail orderEntry;
    ConfirmReceiptListener(PayOrderListActivity activity, OrderDetail orderEntry) {
        this.activity = activity;
        this.orderEntry = orderEntry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no task manager, the click is ignored.
        if(activity.taskManager != null)
            activity.taskManager.confirmReceipTask(orderEntry);
    }
}
