/*
 * Runs on the UI thread after a successful upload: it stores the returned URL, sets the task's
 * state to 5 and passes the task back to the activity's runImageTask.
 */
package com.midenix.meila.user;

class BgUploadSuccessRunnable implements Runnable {
    final BgUploadCallback parent;
    final String url;
    BgUploadSuccessRunnable(BgUploadCallback _parent, String _url) {
        parent = _parent;
        url = _url;
    }

    @Override
    public void run() {
        // upload finished
        parent.task.state = 5;
        parent.task.url = url;
        parent.task.url = url;
        parent.activity.runImageTask(parent.task);
    }
}
