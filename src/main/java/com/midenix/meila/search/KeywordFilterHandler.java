/*
 * Applies suggestion results from the keyword filter worker to the combined search activity on the
 * handler's thread, replacing the suggestion list in place and refreshing its adapter.
 */
package com.midenix.meila.search;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.KeywordFilter;
import com.midenix.meila.util.LogUtil;

class KeywordFilterHandler extends Handler
{
    final SearchUnitFragmentActivity activity;
    KeywordFilterHandler(SearchUnitFragmentActivity act)
    {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        KeywordFilter item = (KeywordFilter) msg.obj;
        activity.associationalWords.clear();
        activity.associationalWords.addAll(item.associationalWords);
        LogUtil.d("item.keyword :", item.keyword);

        // The list is shown only when there are suggestions and they belong to the text still in
        // the box; a late reply for "lip" after the user typed "lipstick" updates the data without
        // popping the list up.
        if (activity.associationalWords != null && activity.associationalWords.size() > 0
                && item.keyword.equalsIgnoreCase(activity.searchLayout.getKeyword())) {
            activity.showKeywordList();
        }
        
        activity.keywordAdapter.notifyDataSetChanged();
    }
}
