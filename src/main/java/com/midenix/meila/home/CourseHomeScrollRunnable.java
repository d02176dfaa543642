/*
 * Scrolls the course list so that row 1 sits 52 dp, converted to pixels, above the top edge. Any
 * exception from the list or the conversion is ignored.
 */
package com.midenix.meila.home;

import com.midenix.meila.util.ToastUtil;

class CourseHomeScrollRunnable implements Runnable {

    final CourseHomeActivity activity;

    CourseHomeScrollRunnable(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.listView.setSelectionFromTop(1, -ToastUtil.dip2px(activity.currentActivity, 52.0F));
        }catch (Exception ignored){
        }
    }
}
