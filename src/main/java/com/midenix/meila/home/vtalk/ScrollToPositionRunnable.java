/*
 * Scrolls the list so the comments section sits at the top, offset by indentPx. It registers a
 * ScrollFixCallback as fixScrollListener so the list can snap there when the smooth scroll reports
 * back.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.util.LogUtil;

class ScrollToPositionRunnable implements Runnable {
    final TopicDetailActivity activity;

    ScrollToPositionRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Any exception is swallowed, leaving the list where it is.
        try {
            if (activity.commentsAdapter != null) {
                int pos = activity.dataAdapter.getPostionStartOfAdapter(activity.commentsAdapter);
                // A negative start is clamped to 0, so the scroll targets the first row after the
                // headers.
                if (pos < 0) {
                    pos = 0;
                }
                LogUtil.i("TopicDetailActivity", "pos:" + pos + "    headerCount:" + activity.contentListView.getHeaderViewsCount());
                // The callback is set before the scroll starts, so it is already in place when the
                // activity signals the fix.
                activity.fixScrollListener = new ScrollFixCallback(this, pos);
                activity.contentListView.smoothScrollToPositionFromTop(pos + activity.contentListView.getHeaderViewsCount(), -AbsHuatiOperateActivity.indentPx);
            }
        } catch (Exception e) {
        }
    }
}
