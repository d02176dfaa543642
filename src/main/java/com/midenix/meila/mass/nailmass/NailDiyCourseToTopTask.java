/*
 * When run, scrolls the activity's list to the top; any exception is caught and its message is
 * logged under the activity's tag.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.util.LogUtil;

class NailDiyCourseToTopTask implements Runnable {

    final NailDiyCourseActivity activity;

    NailDiyCourseToTopTask(NailDiyCourseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.listView.toTop();
        } catch (Exception e) {
            LogUtil.e(activity.tag, e.getMessage());
        }
    }
}
