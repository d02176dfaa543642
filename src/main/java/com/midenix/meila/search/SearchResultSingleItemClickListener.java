/*
 * Handles a tap on a suggestion in the single result activity's keyword list: a plain ("normal")
 * suggestion becomes the new query, is saved to history and passed to the activity's search
 * callback, while other suggestion types are ignored.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.ToastUtil;

class SearchResultSingleItemClickListener implements AdapterView.OnItemClickListener{
    final SearchResultSingleActivity activity;
    SearchResultSingleItemClickListener(SearchResultSingleActivity act){
        activity = act;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check drops taps whose position lies beyond the current list, for example after
        // a newer filter result has shortened it.
        if (activity.associationalWords != null && activity.associationalWords.size() > position) {
            AssociationalWord word = activity.associationalWords.get(position);
            if (word == null) {
                return;
            }
            
            if (word.type.equalsIgnoreCase("normal")) {
                String keyword = word.title;
                if (!TextUtils.isEmpty(keyword)) {
                    SearchHistoryUtil.addHistoryKeyword(keyword);
                    activity.searchLayout.setKeyword(keyword);

                    // The list is hidden and the keyboard closed before the callback runs, so the
                    // results are not covered.
                    activity.hideKeywordList();

                    ToastUtil.hideSoftInput(activity.currentActivity);

                    if (activity.callback != null)
                    {
                        activity.callback.onSearch(keyword);
                    }
                }
            }
        }
    }
}
