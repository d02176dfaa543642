package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.CourseTag;

/**
 * A tag of the filter's grid 3: opens the home list filtered by it.
 */
class Tags3ItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFilterActivity activity;

    Tags3ItemClickListener(HomeFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseTag tag = (CourseTag) parent.getItemAtPosition(position);
        activity.startActivity(HomeFilterSelectedActivity.getStartActIntent(activity.currentActivity, tag));
    }
}
