package com.midenix.meila.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks a screen has started, so that those still running can be cancelled when it closes.
 */
public class RunningTasks {
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    public void add(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    public void cancelAllTask() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                // true interrupts the task's background thread. Tasks already finished are
                // skipped.
                task.cancel(true);
            }
        }
        // The list is emptied, so the cancelled tasks are no longer held.
        tasks.clear();
    }
}
