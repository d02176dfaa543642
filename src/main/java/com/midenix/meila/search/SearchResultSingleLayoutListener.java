/*
 * Connects the single result activity's search layout to its suggestion worker and search
 * callback: each text change queues a suggestion lookup, submit checks the text and hands it to
 * the callback, cancel and back close the activity, and clearing the text hides the suggestions.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

class SearchResultSingleLayoutListener implements MeilaSearchLayout.SearchCallback{
    final SearchResultSingleActivity activity;
    SearchResultSingleLayoutListener(SearchResultSingleActivity act){
        activity = act;
    }
    @Override
    public void onKeywordChanged(String keyword) {
        // Every change, including an empty one, is queued to the worker; only non-empty text is
        // given to the adapter as its search words.
        activity.searchWorker.addTask(keyword);
        if (!StringUtils.isEmpty(keyword)) {
            activity.keywordAdapter.setSearchWords(keyword);
          }        
    }

    @Override
    public void onSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.displayToast(activity.currentActivity, activity.currentActivity.getString(R.string.search_no_content_hint));
        } else {
            // Without a callback the submit is dropped entirely: no history entry is added and the
            // list stays as it is.
            if (activity.callback != null) {
                    activity.hideKeywordList();
                    SearchHistoryUtil.addHistoryKeyword(keyword);
                    ToastUtil.hideSoftInput(activity.currentActivity);
                    activity.callback.onSearch(keyword);
            }
        }
    }

    @Override
    public void onCancel() {
        activity.back();
    }

    @Override
    public void onBack() {
        activity.back();
    }

    @Override
    public void onEditTextClick() {

    }

    @Override
    public void onClearClick() {
    }

    @Override
    public void onEditTextClear() {
        activity.hideKeywordList();
    }
}
