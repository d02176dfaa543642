/*
 * Runnable that calls PaymentActivity.refreshPrice each time it runs; any repeat scheduling is
 * left to whoever posts it.
 */
package com.midenix.meila.pay.order;

/**
 * Posted work that redraws the price on the payment screen.
 */
class PaymentCountdownTask implements Runnable{
    final PaymentActivity activity;
    PaymentCountdownTask(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPrice();
    }
}
