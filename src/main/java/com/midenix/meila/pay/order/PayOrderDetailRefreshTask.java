/*
 * Wraps the detail activity's refreshView in a Runnable so the redraw can be queued and run later
 * instead of being called directly.
 */
package com.midenix.meila.pay.order;

class PayOrderDetailRefreshTask implements Runnable{
    final PayOrderDetailActivity activity;
    PayOrderDetailRefreshTask(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
