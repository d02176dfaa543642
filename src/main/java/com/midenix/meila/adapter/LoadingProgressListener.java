/*
 * Relays image-download progress to a RabbitClipLoading view, and does nothing at all when
 * showLoading is false.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class LoadingProgressListener implements BitmapCoder.ProgressListener {
    final BaseTopicDetailAdapter adapter;
    final RabbitClipLoading loadingView;
    /**
     * Fixed at construction; when it is false every callback is a no-op, so loadingView is never
     * touched.
     */
    final boolean showLoading;

    LoadingProgressListener(BaseTopicDetailAdapter adapter, boolean showLoading, RabbitClipLoading rabbitClipLoading) {
        this.adapter = adapter;
        this.showLoading = showLoading;
        this.loadingView = rabbitClipLoading;
    }

    @Override
    public void onStart() {
        if (this.showLoading) {
            this.loadingView.onStart();
        }
    }

    @Override
    public void onProgress(int progress, int max) {
        if (this.showLoading) {
            // Progress is passed as a fraction, so 30 of 120 gives 0.25; a max of zero or less
            // reports 0 instead of dividing by it.
            if (max > 0) {
                this.loadingView.onProgress(((float) progress) / ((float) max));
                return;
            }
            this.loadingView.onProgress(0.0f);
        }
    }

    @Override
    public void onDone() {
        if (this.showLoading) {
            this.loadingView.onDone();
        }
    }

    @Override
    public void onFailed() {
        if (this.showLoading) {
            this.loadingView.onFailed();
        }
    }
}
