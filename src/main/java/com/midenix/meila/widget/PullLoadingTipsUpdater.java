/*
 * Delayed task posted by reset that fetches a fresh random tip for the layout's tipsType, read at
 * run time, and displays it.
 */
package com.midenix.meila.widget;

import com.midenix.meila.util.AppCacheManager;

class PullLoadingTipsUpdater implements Runnable {
    final PullLoadingLayout loadingLayout;

    PullLoadingTipsUpdater(PullLoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void run() {
        loadingLayout.currentTips = AppCacheManager.getCache().getRandomTips(loadingLayout.tipsType);
        loadingLayout.tipsText.setText(loadingLayout.currentTips);
    }
}
