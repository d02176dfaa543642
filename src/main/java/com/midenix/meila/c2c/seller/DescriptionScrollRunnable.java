/*
 * Runnable that sets the description list's selection to the value listView.getBottom() returns
 * when it runs.
 */
package com.midenix.meila.c2c.seller;

class DescriptionScrollRunnable implements Runnable {
    final WareAddDescriptionActivity activity;

    DescriptionScrollRunnable(WareAddDescriptionActivity wareAddDescriptionActivity) {
        this.activity = wareAddDescriptionActivity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getBottom());
    }
}
