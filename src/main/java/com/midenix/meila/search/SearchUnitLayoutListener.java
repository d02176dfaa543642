/*
 * Drives the combined search screen from its search layout. Non-empty text refreshes the hint
 * once, queues a suggestion lookup and sets the adapter's search words. Submitting searches the
 * typed text, or the default keyword when the box is empty and the default is still shown as the
 * hint. Tapping the box on the results page reopens an emptied suggestion list, and clearing the
 * text returns to the search home with refreshed history and the keyboard shown.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

class SearchUnitLayoutListener implements MeilaSearchLayout.SearchCallback{
    final SearchUnitFragmentActivity activity;
    SearchUnitLayoutListener(SearchUnitFragmentActivity act){
        activity = act;
    }
    @Override
    public void onKeywordChanged(String keyword) {
        // Empty text is ignored, so clearing the box queues no lookup.
        if (!StringUtils.isEmpty(keyword)) {
          activity.updateSearchHint();
          activity.associationThread.addTask(keyword);
          activity.keywordAdapter.setSearchWords(keyword);
        }
    }
    @Override
    public void onSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // An empty submit searches the default keyword only while hintPending is true and the
            // visible hint equals the default, ignoring case; if the hint differs, nothing happens
            // at all. Otherwise a "no content" toast is shown. For example, with "sunscreen" shown
            // as the hint, an empty submit searches "sunscreen", records it and writes it into the
            // box.
            if(activity.hintPending && !TextUtils.isEmpty(activity.defaultKeyword)) {
                if(activity.defaultKeyword.equalsIgnoreCase(
                        activity.searchLayout.searchEdit.getHint().toString())) {
                activity.hideKeywordList();
                ToastUtil.hideSoftInput(activity.activity);
                if(activity.pageState != SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
                    activity.setCurrentItem(1);
                }
                activity.keyword = activity.defaultKeyword;
                activity.resultFragment.search(activity.defaultKeyword);
                SearchHistoryUtil.addHistoryKeyword(activity.defaultKeyword);
                activity.searchLayout.setKeyword(activity.defaultKeyword);
                // This clears hintPending, so any later empty submit shows the toast instead of
                // searching the default again.
                activity.updateSearchHint();
                }
            } else {
                ToastUtil.displayToast(activity.activity, activity.activity.getString(R.string.search_no_content_hint));
            }
        } else {
            activity.hideKeywordList();
            SearchHistoryUtil.addHistoryKeyword(keyword);
            ToastUtil.hideSoftInput(activity.activity);
            // Results live on page 1; the switch is skipped when they are already showing.
            if(activity.pageState != SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
                activity.setCurrentItem(1);
            }
            activity.keyword = keyword;
            activity.resultFragment.search(keyword);
        }
    }
    /**
     * Cancel and back both leave the activity through back, which adds the slide-out animation.
     */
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
        // A tap on the box shows the suggestion list only on the results page, and the list is
        // emptied first so suggestions for the previous query do not appear.
        if(activity.pageState == SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME){
            if(activity.associationalWords != null && activity.associationalWords.size() > 0) {
                activity.associationalWords.clear();
                activity.keywordAdapter.notifyDataSetChanged();
            }
            activity.showKeywordList();
        }
    }    
    /**
     * Same steps as onEditTextClear: hide the suggestions, reset the hint once, and from the
     * results page go back to page 0 with refreshed history.
     */
    @Override
    public void onClearClick() {
        activity.hideKeywordList();
        activity.updateSearchHint();
        if(activity.pageState == SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
            activity.setCurrentItem(0);
            activity.homeFragment.refreshSearchHistory();
            // Focus is requested before the keyboard is shown so the keyboard types into the
            // search box.
            activity.searchLayout.searchEdit.requestFocus();
            ToastUtil.showSoftInput(activity.activity);
        }
    }
    @Override
    public void onEditTextClear() {
        activity.hideKeywordList();
        activity.updateSearchHint();
        if(activity.pageState == SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
            activity.setCurrentItem(0);
            activity.homeFragment.refreshSearchHistory();
            activity.searchLayout.searchEdit.requestFocus();
            ToastUtil.showSoftInput(activity.activity);
        }
    }
}
