/*
 * Completes a smooth scroll started by ScrollToPositionRunnable by jumping exactly to the comments
 * position, shifted by the header count and offset by indentPx.
 */
package com.midenix.meila.home.vtalk;

class ScrollFixCallback implements TopicDetailActivity.FixScrollListener {
    final ScrollToPositionRunnable owner;
    final int position;

    ScrollFixCallback(ScrollToPositionRunnable owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    // One-shot: unregisters itself, then snaps to the target position
    public void onFixScroll() {
        owner.activity.fixScrollListener = null;
        // Uses the same target and offset as the smooth scroll, so the jump corrects any position
        // the animation missed.
        owner.activity.contentListView.setSelectionFromTop(position + owner.activity.contentListView.getHeaderViewsCount(), -AbsHuatiOperateActivity.indentPx);
    }
}
