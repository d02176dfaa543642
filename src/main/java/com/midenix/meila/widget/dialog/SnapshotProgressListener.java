/*
 * Feeds bitmap loading progress into the snapshot dialog's bar. On finish it fills the bar and
 * posts the done step one second later; on failure it sets dialog state 2 and tells the callback.
 */
package com.midenix.meila.widget.dialog;

import android.os.Handler;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class SnapshotProgressListener implements BitmapCoder.ProgressListener {
    final SnapshotGenerateDialog dialog;

    SnapshotProgressListener(SnapshotGenerateDialog me) {
        dialog = me;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int current, int total) {
        // For example, 3 of 8 gives 37. A total of 0 gives 0 or Integer.MAX_VALUE after the cast,
        // and the range check below skips both.
        int progress = (int) (((float) current / (float) total) * 100);
        LogUtil.d(dialog.logTag, "-------onProgress: " + progress);
        if (progress > 0 && progress <= 100) {
            dialog.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onDone() {
        dialog.progressBar.setProgress(100);
        LogUtil.d(dialog.logTag, "-------m_pbLoading.setProgress : 100");
        new Handler().postDelayed(new SnapshotDoneRunnable(this), 1000);
    }

    @Override
    public void onFailed() {
        dialog.setState(2);
        if (dialog.callback != null)
            dialog.callback.onFail();
    }
}
