/*
 * Handles a keyword tapped on the search home page: it records the keyword in history, shows it in
 * the search box, moves the pager to the result page, logs the tap as hot or history, then runs
 * the search on the result fragment.
 */
package com.midenix.meila.search;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.SearchHistoryUtil;

class HomeKeywordSearchListener implements SearchHomeFragment.HomeKeywordClickListener{
    final SearchUnitFragmentActivity activity;
    HomeKeywordSearchListener(SearchUnitFragmentActivity act){
        activity = act;
    }
    @Override
    public void onKeywordClick(String keyword, boolean isHotKeyword) {
      // add to search history
      SearchHistoryUtil.addHistoryKeyword(keyword);
      activity.searchLayout.setKeyword(keyword);
      
      // Page 1 holds the result fragment, so the pager is switched only when it is not already
      // showing results.
      if(activity.pageState != SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
          activity.setCurrentItem(1);
      }
      // log
      try{
          // Statistics failures are caught and logged, so they never stop the search that follows.
          if(isHotKeyword)
              StatFunctions.log_click_searchindex_hotkeyword(keyword, activity.searchLayout.getKeyword(), "all");
          else
              StatFunctions.log_click_searchindex_historykeyword(keyword, activity.searchLayout.getKeyword(), "all");
      }catch (Exception e) {
          LogUtil.d("SearchUnitFragmentActivity", e.getMessage());
      }
      
      // The stored keyword is what the activity later reports from getSearchSource.
      activity.keyword = keyword;
      activity.resultFragment.search(keyword);
    }
}
