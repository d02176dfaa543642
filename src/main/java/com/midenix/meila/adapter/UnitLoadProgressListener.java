/*
 * Passes image load events from BitmapCoder on to a row's loading widget, turning the counts into
 * a fraction of the whole.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class UnitLoadProgressListener implements BitmapCoder.ProgressListener {
    final DiscoveryAdapter owner;

    final RabbitClipLoading loading;

    UnitLoadProgressListener(DiscoveryAdapter owner, RabbitClipLoading loading) {
        this.owner = owner;
        this.loading = loading;
    }

    @Override
    public void onStart() {
        loading.onStart();
    }

    @Override
    public void onProgress(int cur, int total) {
        // A total of zero or less reports 0 rather than dividing by it. For example, 512 of 2048
        // reports 0.25.
        if (total > 0) {
            loading.onProgress((float) cur / (float) total);
        } else {
            loading.onProgress(0.0f);
        }

    }

    @Override
    public void onDone() {
        loading.onDone();
    }

    @Override
    public void onFailed() {
        loading.onFailed();
    }
}
