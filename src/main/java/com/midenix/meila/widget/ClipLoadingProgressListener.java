/*
 * Forwards BitmapCoder loading events to a RabbitClipLoading indicator and turns counts into a
 * progress fraction.
 */
package com.midenix.meila.widget;

import com.midenix.meila.image.BitmapCoder;

class ClipLoadingProgressListener implements BitmapCoder.ProgressListener {
    final MeilaImageView imageView;
    final RabbitClipLoading loading;

    ClipLoadingProgressListener(MeilaImageView imageView, RabbitClipLoading loading)
    {
        this.imageView = imageView;
        this.loading = loading;
    }

    @Override
    public void onStart()
    {
        loading.onStart();
    }

    @Override
    public void onFailed()
    {
        loading.onFailed();
    }

    @Override
    public void onProgress(int current, int total)
    {
        // The float cast keeps the fraction from being cut to zero: 30 of 120 gives 0.25. A total
        // of zero or less reports 0 rather than dividing by it.
        if (total > 0) {
            loading.onProgress((float) current / total);
        } else {
            loading.onProgress(0.0f);
        }
    }

    @Override
    public void onDone()
    {
        loading.onDone();
    }
}
