package com.midenix.meila.home.trial;

import com.midenix.meila.util.RunningTasks;

/**
 * Keeps the trial report screen's running tasks so that they can be cancelled when it closes.
 */
class UploadTaskManager extends RunningTasks {
	/**
	 * The activity is not kept; only the running tasks are held.
	 */
	UploadTaskManager(TrialReportUploadActivity activity) {
	}
}
