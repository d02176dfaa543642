package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.CourseTag;

/**
 * A tag of one of the filter's grids: opens the home list filtered by it.
 */
class Tags1ItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFilterActivity activity;

    Tags1ItemClickListener(HomeFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the grid's own adapter, so one listener serves all three grids.
        CourseTag tag = (CourseTag) parent.getItemAtPosition(position);
        activity.startActivity(HomeFilterSelectedActivity.getStartActIntent(activity.currentActivity, tag));
    }
}
