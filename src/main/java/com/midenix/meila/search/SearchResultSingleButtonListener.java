/*
 * Search-button handler for the single result activity: it reads the text in the search layout and
 * hands it to the activity's search callback.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;

class SearchResultSingleButtonListener implements View.OnClickListener{
    final SearchResultSingleActivity activity;
    SearchResultSingleButtonListener(SearchResultSingleActivity act){
        activity = act;
    }
    @Override
    public void onClick(View v) {
        String keyword = activity.searchLayout.getKeyword();
        // Nothing happens when the box is empty or no callback is set.
        if (!TextUtils.isEmpty(keyword)) {
            if (activity.callback != null) {
                activity.callback.onSearch(keyword);
            }
        }
    }
}
