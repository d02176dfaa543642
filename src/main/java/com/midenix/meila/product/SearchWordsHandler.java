/*
 * Takes a KeywordFilter from msg.obj and replaces the suggestion list with its associational
 * words. It then passes the filter's keyword to the adapter and redraws the list.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.KeywordFilter;

class SearchWordsHandler extends Handler
{
    final ProductSearchWordsFragment fragment;
    SearchWordsHandler(ProductSearchWordsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        KeywordFilter filter = (KeywordFilter) msg.obj;
        // Clearing before adding makes each message fully replace the earlier suggestions.
        fragment.wordList.clear();
        fragment.wordList.addAll(filter.associationalWords);
        fragment.wordsAdapter.setSearchWords(filter.keyword);
        fragment.wordsAdapter.notifyDataSetChanged();
    }
}
