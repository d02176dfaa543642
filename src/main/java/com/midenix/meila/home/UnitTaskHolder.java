package com.midenix.meila.home;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the home screen's running loads so that they can be cancelled when it closes.
 */
class UnitTaskHolder {
    final HomeActivity activity;
    final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    UnitTaskHolder(HomeActivity activity) {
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
