package com.midenix.meila.user;

import com.midenix.meila.util.RunningTasks;

/**
 * Keeps the "me" page's running tasks so that they can be cancelled when it closes.
 */
class MeTaskManager extends RunningTasks {
	/**
	 * Tasks add themselves here when they are created, as LoadFeedsTask does.
	 */
	MeTaskManager(MeActivity activity) {
	}
}
