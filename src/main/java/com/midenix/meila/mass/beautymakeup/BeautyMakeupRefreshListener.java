/*
 * Turns a pull-to-refresh callback into a full reload of the fragment's topics, calling
 * reloadTopics(true).
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * 刷新监听器，重新刷新当前Fragment数据
 */
class BeautyMakeupRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BeautyMakeupFragment fragment;

    BeautyMakeupRefreshListener(BeautyMakeupFragment beautyMakeupFragment) {
        fragment = beautyMakeupFragment;
    }

    @Override
    public void onRefresh() {
        // 仅在下拉刷新模式时重新加载
        if (fragment.topicListView.getCurrentMode() == 1) {
            // The offset is cleared before the reload so the request starts again from the first
            // page.
            fragment.topicOffset = 0;
            fragment.reloadTopics(true);
        }
    }
}
