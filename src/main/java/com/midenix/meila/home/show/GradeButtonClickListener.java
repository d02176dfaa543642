/*
 * Opens grading for the photo at a fixed pager position, but only once checkUserLogin passes. The
 * slug is read from the photo list at click time, not when the listener is built.
 */
package com.midenix.meila.home.show;

import android.view.View;

class GradeButtonClickListener implements View.OnClickListener {
    final ShowBigImagesActivityBase activity;
    final int position;

    GradeButtonClickListener(ShowBigImagesActivityBase activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkUserLogin(null)) {
            String slug = activity.photos.get(position).slug;
            activity.jumpToGradeActivity(slug);
        }
    }
}
