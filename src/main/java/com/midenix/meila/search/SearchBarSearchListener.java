/*
 * Reacts to the search bar of the tabbed search activity: a non-empty query is re-run on the
 * current tab and the soft keyboard is hidden, cancel closes the activity, and text changes are
 * ignored.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.SearchBar;

class SearchBarSearchListener implements SearchBar.SearchBarCallback{
    final SearchActivity activity;
    SearchBarSearchListener(SearchActivity act){
        activity = act;
    }

    @Override
    public void onKeywordChanged(String keyword){
    }

    @Override
    public void onSearch(String keyword) {
        // Null or empty input does nothing, so the keyboard stays open.
        if (!TextUtils.isEmpty(keyword))
        {
            activity.notifyTabClicked(activity.currentTab, activity.currentTab, keyword);
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onCancel() {
        activity.back();
    }    
}
