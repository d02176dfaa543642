/*
 * Finds where pinglunAdapter starts inside multiAdapter and smooth-scrolls there, shifted by the
 * header views and by indentPx.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.util.LogUtil;

/**
 * Scrolls the list so that the comments start just below its top.
 */
class ScrollToPinglunRunnable implements Runnable {
    final HuatiDetailActivity activity;

    ScrollToPinglunRunnable(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.pinglunAdapter == null)
                return;
            // Clamped to 0, so a negative start scrolls to the first row; e.g. a start of 5 with
            // one header view scrolls to position 6.
            int pos = Math.max(0, activity.multiAdapter.getPostionStartOfAdapter(activity.pinglunAdapter));
            // A negative offset places that row indentPx pixels above the list's top edge.
            activity.listView.smoothScrollToPositionFromTop(pos + activity.listView.getHeaderViewsCount(), -AbsHuatiOperateActivity.indentPx);
        } catch (Exception e) {
            LogUtil.e("HuatiDetailActivity", e);
        }
    }
}
