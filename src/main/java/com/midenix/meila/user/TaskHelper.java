package com.midenix.meila.user;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user page's running tasks so that they can be cancelled when it closes.
 */
class TaskHelper {
    final UserInfoShow2Activity activity;
    final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    TaskHelper(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    void add(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    void cancelAllTask() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        tasks.clear();
    }
}
