/*
 * Closes the course home screen's tag panel whenever any view this listener is attached to is
 * clicked.
 */
package com.midenix.meila.home;

import android.view.View;

class CourseHomeClickListener implements View.OnClickListener {

    final CourseHomeActivity activity;

    CourseHomeClickListener(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideTagPanel();
    }
}
