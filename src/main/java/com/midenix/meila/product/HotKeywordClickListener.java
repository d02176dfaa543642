/*
 * Runs a search for a tapped hot keyword: the tap is logged, then the keyword's name is written
 * into the shared search parameters and the default search runs.
 */
package com.midenix.meila.product;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.widget.MeilaHotSearchLayout;

class HotKeywordClickListener implements MeilaHotSearchLayout.OnKeywordClickListener {

    final ProductSearchNoInputFragment fragment;

    HotKeywordClickListener(ProductSearchNoInputFragment noInputFragment) {
        fragment = noInputFragment;
    }

    @Override
    public void onKeywordClick(KeyWords keyword) {
        try {
            // Logged before the text is replaced, so the statistics see the old search text next
            // to the new keyword.
            StatFunctions.log_click_searchindex_hotkeyword(keyword.name, fragment.activity.searchParams.searchText, "product");
        } catch (Exception ex) {
        }
        fragment.activity.searchParams.searchText = keyword.name;
        fragment.activity.searchDefault();
    }

}
