/*
 * Keeps the combined search activity's page state in step with the pager: selecting page 0 marks
 * the search home, page 1 the result page, and scroll events are ignored.
 */
package com.midenix.meila.search;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final SearchUnitFragmentActivity activity;
    PageChangeListener(SearchUnitFragmentActivity act){
        activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Any other position leaves pageState unchanged; the listeners compare it with the
        // result-page constant to decide whether to switch pages.
        switch(position)
        {
            case 0:
                activity.pageState = SearchUnitFragmentActivity.PAGE_STATE_SEARCH_HOME;
                break;
            case 1:
                activity.pageState = SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME;
                break;
        }
    }
}
