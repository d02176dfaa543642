/*
 * Handles clicks on the home best-feed screen's to-top button and search views. Each click is
 * first logged through StatFunctions; then to-top schedules an auto-refresh and search opens the
 * search screen.
 */
package com.midenix.meila.home;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.search.SearchUnitFragmentActivity;

class HomeBestFeedClickListener implements View.OnClickListener {
    final HomeBestFeedFragment fragment;

    HomeBestFeedClickListener(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_top_iv:
                StatFunctions.log_click_index_totopbutton();
                fragment.scheduleAutoRefresh();
                break;
            case R.id.txtSearch:
            case R.id.item_search_edittext:
                StatFunctions.log_click_index_searchinput();
                fragment.activity.startActivity(SearchUnitFragmentActivity.getStartActIntent(fragment.activity));
                // The slide-left-in and fade-out transition is set on the parent activity when one
                // exists, otherwise on the activity itself.
                if(fragment.activity.getParent()!=null){
                    fragment.activity.getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
                }else{
                    fragment.activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
                }
                break;
        }
    }
}
