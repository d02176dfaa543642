/*
 * Receives suggestion results for the choose-product screen: every message is read as a
 * KeywordFilter whose words replace the keyword list, the list is shown if non-empty, and the
 * adapter is refreshed.
 */
package com.midenix.meila.product.write;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.KeywordFilter;

import java.util.List;

class SearchChooseKeywordHandler extends Handler {
    final SearchProductForChooseActivity activity;
    
    SearchChooseKeywordHandler(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a non-null KeywordFilter; no what code is checked.
        KeywordFilter kf = (KeywordFilter) msg.obj;
        List<AssociationalWord> list = kf.associationalWords;
        activity.keywords.clear();
        activity.keywords.addAll(list);
        if (activity.keywords.size() > 0) {
            activity.showKeywordList();
        }
        activity.keywordAdapter.notifyDataSetChanged();
    }
}
