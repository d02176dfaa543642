package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.HomeTag;

/**
 * Clicks of the filtered home list: back, the tag panel's toggle, the search box and button, and
 * the filter button, which opens the filter screen with the tags of the panel.
 */
class SelectedPageClickListener implements View.OnClickListener {
    final HomeFilterSelectedActivity activity;

    SelectedPageClickListener(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_input:
                activity.back();
                break;
            case R.id.top_filter_button:
            case R.id.tag_grid_panel:
                activity.toggleTagPanel();
                break;
            case R.id.top_nav_right_btn:
            case R.id.rl_top_search_input:
            case R.id.et_top_nav_right:
                activity.jumpToSearchHuatiWithTabs(null, null);
                break;
            case R.id.top_nav_right_btn2:
                HomeTag homeTag = new HomeTag();
                // tags1 to tags3 take the grid and rows 1 and 2, the levels obj4 to obj6 fill.
                homeTag.tags1 = activity.filterTags;
                homeTag.tags2 = activity.row1Tags;
                homeTag.tags3 = activity.row2Tags;
                activity.startActivity(HomeFilterActivity.getStartActIntent(activity.currentActivity, homeTag));
                break;
        }
    }
}
