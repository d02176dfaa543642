/*
 * Click handler bound to one course tag at construction; a click makes that tag the activity's
 * current tag, so each tag view needs its own instance.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.bean.CourseTag;

class CourseTagClickListener implements View.OnClickListener {
    final CourseTag tag;
    final CourseHomeActivity activity;

    CourseTagClickListener(CourseHomeActivity activity, CourseTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public void onClick(View v) {
        activity.setCurrentTag(tag);
    }
}
