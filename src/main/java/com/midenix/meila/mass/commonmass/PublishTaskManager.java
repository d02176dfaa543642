package com.midenix.meila.mass.commonmass;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screen's publish tasks, so that leaving the screen cancels those still running.
 */
class PublishTaskManager {
    final CommonPublishActivity activity;
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    PublishTaskManager(CommonPublishActivity activity) {
        this.activity = activity;
    }

    void add(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    void cancelAllTask() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            // Finished tasks are skipped, and cancel(true) may interrupt a running task's thread.
            if (task.getStatus() != AsyncTask.Status.FINISHED)
                task.cancel(true);
        }
        // The list is emptied either way, so a later cancel does not touch old tasks.
        tasks.clear();
    }
}
