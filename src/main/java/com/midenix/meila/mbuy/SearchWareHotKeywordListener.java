/*
 * When a hot keyword is tapped, puts it into the search box, restarts paging at offset 0 with a
 * 20-item page and no known wares, then runs the search for that keyword.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.widget.MeilaHotSearchLayout;

/**
 * 点击搜索关键字
 *
 */
class SearchWareHotKeywordListener implements MeilaHotSearchLayout.OnKeywordClickListener{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareHotKeywordListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    @Override
    public void onKeywordClick(KeyWords hotWord) {
        activity.searchLayout.setKeyword(hotWord.key);
        activity.keyword = hotWord.key;
        activity.waresOffset = 0;
        activity.pageLimit = 20;
        activity.hasWares = false;
        activity.searchWares(hotWord.key);
    }
}
