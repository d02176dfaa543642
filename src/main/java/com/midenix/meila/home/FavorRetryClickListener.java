/*
 * Retry button handler that shows the progress dialog and then calls whatever refresh listener the
 * fragment holds.
 */
package com.midenix.meila.home;

import android.view.View;

class FavorRetryClickListener implements View.OnClickListener{
    final HomeFavorFeedFragment fragment;

    FavorRetryClickListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.showProgressDlg();
        fragment.refreshListener.onRefresh();
    }
}
