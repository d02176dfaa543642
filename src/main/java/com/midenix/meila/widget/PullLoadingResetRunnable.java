/*
 * Delayed task posted by showCompleteState that hides the complete and loading frames and shows
 * the pull frame, the same end state as setProgressAnim(true).
 */
package com.midenix.meila.widget;

import android.view.View;

class PullLoadingResetRunnable implements Runnable {
    final PullLoadingLayout loadingLayout;

    PullLoadingResetRunnable(PullLoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void run() {
        loadingLayout.completeAnimView.setVisibility(View.GONE);
        loadingLayout.loadingAnimView.setVisibility(View.GONE);
        loadingLayout.pullAnimView.setVisibility(View.VISIBLE);
    }
}
