/*
 * Runnable that selects position getCount() of the comment adapter with a very large negative
 * offset, so the detail list settles at its end.
 */
package com.midenix.meila.home.vtalk;

class HuatiPinglunDetailScrollToBottom implements Runnable {
    final HuatiPinglunDetailActivity activity;

    HuatiPinglunDetailScrollToBottom(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelectionFromTop(activity.commentAdapter.getCount(), -10000000);
    }
}
