/*
 * Runs on the looper of the thread that created it and dispatches by message code: 0 asks the task
 * manager for all products, 22 fetches the product list, 101 replaces the suggestions with a
 * KeywordFilter's words; other codes do nothing.
 */
package com.midenix.meila.product.write;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.KeywordFilter;

import java.util.List;

class CosmeticbagKeywordHandler extends Handler {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagKeywordHandler(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
            	activity.productTaskManager.getAllProductTask();
                break;
            case 22:
            	activity.productTaskManager.GetProductListTask();
                break;
            case 101:
                KeywordFilter kf = (KeywordFilter) msg.obj;
                List<AssociationalWord> list = kf.associationalWords;
                // Cleared and refilled in place, so anything holding this same list sees the new
                // words.
                activity.associationalWords.clear();
                activity.associationalWords.addAll(list);
                // The suggestion panel is shown only when words arrive, but the adapter is
                // notified either way, so an empty result also reaches it.
                if (activity.associationalWords.size() > 0) {
                    activity.showKeywordList();
                }
                activity.keywordAdapter.notifyDataSetChanged();
                break;
        }
    }
}
