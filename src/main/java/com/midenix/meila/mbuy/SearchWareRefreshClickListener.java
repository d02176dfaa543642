/*
 * Retry button handler: shows the progress dialog, then reruns the same refresh path a
 * pull-to-refresh uses.
 */
package com.midenix.meila.mbuy;

import android.view.View;

/**
 * 重新加载
 *
 */
class SearchWareRefreshClickListener implements View.OnClickListener{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareRefreshClickListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.activity.showProgressDlg();
        activity.refreshListener.onRefresh();
    }
    
}
