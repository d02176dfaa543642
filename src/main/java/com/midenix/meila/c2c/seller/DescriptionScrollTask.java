/*
 * Runnable that sets the description list's selection to listView.getBottom(), read at run time,
 * the same as DescriptionScrollRunnable.
 */
package com.midenix.meila.c2c.seller;

class DescriptionScrollTask implements Runnable {
    final WareAddDescriptionActivity activity;

    DescriptionScrollTask(WareAddDescriptionActivity wareAddDescriptionActivity) {
        this.activity = wareAddDescriptionActivity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getBottom());
    }
}
