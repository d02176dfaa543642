/*
 * Runs on the UI thread after a successful avatar upload, storing the returned url and state 5 on
 * the task before handing it to the activity's uploadTaskByUrl.
 */
package com.midenix.meila.user;

class AvatarUploadSuccessRunnable implements Runnable {
    final AvatarUploadCallback callback;
    final String url;

    AvatarUploadSuccessRunnable(AvatarUploadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void run() {
        this.callback.task.state = 5;
        this.callback.task.url = this.url;
        this.callback.activity.uploadTaskByUrl(this.callback.task);
    }
}
