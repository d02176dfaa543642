/*
 * Forwards a hot-keyword tap from the buy-search fragment's hot search layout to that fragment's
 * keyword callback, passing only the keyword's name and flagging it as hot.
 */
package com.midenix.meila.search;

import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.widget.MeilaHotSearchLayout;

class BuyHotKeywordListener implements MeilaHotSearchLayout.OnKeywordClickListener{
    final SearchBuyFragment fragment;
    BuyHotKeywordListener(SearchBuyFragment frag){
        fragment = frag;
    }
    @Override
    public void onKeywordClick(KeyWords keyword) {
        // With no callback registered, the tap is dropped.
        if(fragment.keywordClickCallback != null){
            fragment.keywordClickCallback.onKeywordClick(keyword.name, true);
        }
    }
}
