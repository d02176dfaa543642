package com.midenix.meila.mass.topicpublish;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Runs the crop screen's image decoding one task at a time; a task added while one is running is
 * dropped. The result goes back to the screen on the UI thread.
 */
class ProcessTaskManager
{
    final ImageCutterActivity activity;
    private boolean running = false;
    private ShowImgRunner runner;

    ProcessTaskManager(ImageCutterActivity activity)
    {
        this.activity = activity;
    }

    void addShowImgTask(BaseProcessTask task)
    {
        // A task added while one runs is dropped, not queued.
        if (!running)
        {
            running = true;
            runner = new ShowImgRunner();
            runner.execute(task);
        }
    }

    /**
     * A finished run does not clear the flag, so until this is called with false every new task is
     * dropped.
     */
    void setProcessTaskRunning(boolean running)
    {
        this.running = running;
    }

    void cancelAllTask()
    {
        // Only an unfinished run is cancelled; true also interrupts the decoding thread.
        if (runner != null && runner.getStatus() != AsyncTask.Status.FINISHED)
        {
            runner.cancel(true);
        }
        // Reset so the next added task runs.
        runner = null;
        running = false;
    }

    private class ShowImgRunner extends AsyncTask<BaseProcessTask, Void, BaseProcessTask>
    {
        @Override
        protected BaseProcessTask doInBackground(BaseProcessTask... tasks)
        {
            // Only the first task is processed; addShowImgTask always passes exactly one.
            tasks[0].process();
            return tasks[0];
        }

        @Override
        protected void onPostExecute(BaseProcessTask task)
        {
            // A failed task hands null to the screen.
            activity.onShowImgFinished(task.isSuccess() ? (Bitmap) task.getResult() : null);
        }
    }
}
