/*
 * Runs once a snapshot load has finished: it dismisses the dialog first, then reports done to the
 * callback if one is still set.
 */
package com.midenix.meila.widget.dialog;

class SnapshotDoneRunnable implements Runnable {
    final SnapshotProgressListener progressListener;

    SnapshotDoneRunnable(SnapshotProgressListener prgressListener) {
        this.progressListener = prgressListener;
    }

    @Override
    public void run() {
        progressListener.dialog.dismiss();
        if (progressListener.dialog.callback != null)
            progressListener.dialog.callback.onDone();
    }
}
