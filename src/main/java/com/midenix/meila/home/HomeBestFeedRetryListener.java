/*
 * Retry button handler: it shows the progress dialog, then calls the fragment's refresh listener
 * directly, as a pull-to-refresh would.
 */
package com.midenix.meila.home;

import android.view.View;

class HomeBestFeedRetryListener implements View.OnClickListener {

    final HomeBestFeedFragment fragment;

    HomeBestFeedRetryListener(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showProgressDlg();
        fragment.refreshListener.onRefresh();
    }
}
