/*
 * Receives association results for the buy search box on the handler's thread and refreshes the
 * keyword list from them.
 */
package com.midenix.meila.search;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.KeywordFilter;
import com.midenix.meila.util.LogUtil;

class SearchBuyKeywordHandler extends Handler {
    final SearchBuyFragmentActivity activity;

    SearchBuyKeywordHandler(SearchBuyFragmentActivity searchBuyFragmentActivity) {
        this.activity = searchBuyFragmentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        KeywordFilter item = (KeywordFilter) msg.obj;
        this.activity.associationalWords.clear();
        this.activity.associationalWords.addAll(item.associationalWords);
        LogUtil.d("item.keyword :", item.keyword);
        // The list opens only when the result is non-empty and its keyword matches the current box
        // text, ignoring case; a reply for older text only updates the data.
        if (!(this.activity.associationalWords == null || this.activity.associationalWords.size() <= 0 || !item.keyword.equalsIgnoreCase(this.activity.searchLayout.getKeyword()))) {
            this.activity.showKeywordList();
        }
        this.activity.keywordAdapter.notifyDataSetChanged();
    }
}
