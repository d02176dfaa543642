package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.bean.CourseTag;

/**
 * A tag of the filtered home list's panel: the list is filtered by it.
 */
class AllTagClickListener implements View.OnClickListener {
    final HomeFilterSelectedActivity activity;
    final CourseTag tag;

    /**
     * Each tag view gets its own listener, holding the tag it was made for.
     */
    AllTagClickListener(HomeFilterSelectedActivity activity, CourseTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // Filters the list by the clicked tag.
        activity.selectTag(tag);
    }
}
