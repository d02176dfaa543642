package com.midenix.meila.user;

import com.midenix.meila.util.RunningTasks;

/**
 * Keeps the user page's running tasks so that they can be cancelled when it closes.
 */
class TaskHelper extends RunningTasks {
    /**
     * Tasks add themselves here when they are created, as LoadHomePageInfoTask does.
     */
    TaskHelper(UserInfoShow2Activity activity) {
    }
}
