/*
 * Loads the next page when the list reaches its end, using a 10-item page; it runs the keyword
 * search, or the all-wares task when no keyword is set.
 */
package com.midenix.meila.mbuy;

import android.text.TextUtils;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * 加载更多
 *
 */
class SearchWareLoadListener implements AutoLoadListView.OnAutoLoadListener{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareLoadListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    @Override
    public void onload() { // 加载更多
        if (activity.waresOffset > 0) {
            activity.pageLimit = 10;
            if (TextUtils.isEmpty(activity.keyword)) {
                activity.taskManager.getAlWareTask();
            } else {
                activity.searchWares(activity.keyword);
            }
        }
    }
}
