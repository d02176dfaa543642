/*
 * Forwards the list's auto-load callback to the fragment as reloadTopics(false), but only while
 * the fragment's topicOffset is above zero; at zero or below the callback does nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * 加载更多
 */
class BeautyMakeupLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final BeautyMakeupFragment fragment;

    BeautyMakeupLoadMoreListener(BeautyMakeupFragment beautyMakeupFragment) {
        fragment = beautyMakeupFragment;
    }

    @Override
    public void onload() {
        if (fragment.topicOffset > 0) {
            fragment.reloadTopics(false);
        }
    }
}
