/*
 * Reloads wares on a pull: sets loading, uses a 20-item page and runs the keyword search, or the
 * all-wares task when the keyword is empty.
 */
package com.midenix.meila.mbuy;

import android.text.TextUtils;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * 到顶刷新
 *
 */
class SearchWareRefreshListener implements PullToRefreshBase.OnRefreshListener{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareRefreshListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        activity.loading = true;
        // Only a pull-down restarts at offset 0; other modes keep the current offset and fetch
        // from there.
        if (activity.productList.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.waresOffset = 0; // 下拉刷新时从头加载
        }
        activity.pageLimit = 20;
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.searchWares(activity.keyword); // 如果有关键字
        } else {
            activity.taskManager.getAlWareTask(); 
        }
    }
    
}
