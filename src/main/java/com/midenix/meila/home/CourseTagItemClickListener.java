package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.bean.CourseTag;

/**
 * Selects the given tag on the activity when clicked; set on the chips of the second and third tag
 * rows.
 */
class CourseTagItemClickListener implements View.OnClickListener {

    final CourseHomeActivity activity;
    final CourseTag tag;

    CourseTagItemClickListener(final CourseHomeActivity activity, final CourseTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        activity.setCurrentTag(tag);
    }
}
