/*
 * Marks the listener's task as uploaded with state 5 and the returned URL, then passes it to the
 * fragment's processTask, which therefore sees both values already set.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

class UiUploadSuccessRunnable implements Runnable {
    final ClipImageUploadListener listener;
    final String url;

    UiUploadSuccessRunnable(ClipImageUploadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        this.listener.task.state = 5;
        this.listener.task.url = this.url;
        this.listener.fragment.processTask(this.listener.task);
    }
}
