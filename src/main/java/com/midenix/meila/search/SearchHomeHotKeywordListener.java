/*
 * Forwards a tap on the home fragment's hot-search layout to keywordClickCallback with the
 * keyword's name and the hot flag true; nothing happens when no callback is set.
 */
package com.midenix.meila.search;

import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.widget.MeilaHotSearchLayout;

class SearchHomeHotKeywordListener implements MeilaHotSearchLayout.OnKeywordClickListener {
    final SearchHomeFragment fragment;

    SearchHomeHotKeywordListener(SearchHomeFragment searchHomeFragment) {
        this.fragment = searchHomeFragment;
    }

    @Override
    public void onKeywordClick(KeyWords keyWords) {
        if (this.fragment.keywordClickCallback != null) {
            this.fragment.keywordClickCallback.onKeywordClick(keyWords.name, true);
        }
    }
}
