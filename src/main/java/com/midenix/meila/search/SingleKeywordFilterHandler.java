/*
 * Applies suggestion results from the keyword worker to the single result activity: the suggestion
 * list is replaced in place and its adapter refreshed.
 */
package com.midenix.meila.search;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.KeywordFilter;

class SingleKeywordFilterHandler extends Handler
{
    final SearchResultSingleActivity activity;
    SingleKeywordFilterHandler(SearchResultSingleActivity act)
    {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        KeywordFilter item = (KeywordFilter) msg.obj;
        
        activity.associationalWords.clear();
        activity.associationalWords.addAll(item.associationalWords);

        // The list is shown only when there are suggestions and the result's keyword still matches
        // the search box ignoring case, so late replies update the data without showing the list.
        if (activity.associationalWords != null && activity.associationalWords.size() > 0
                && item.keyword.equalsIgnoreCase(activity.searchLayout.getKeyword())) {
            activity.showKeywordList();
        }
        
        activity.keywordAdapter.notifyDataSetChanged();
    }
}
