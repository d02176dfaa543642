/*
 * Relays image download progress to a loading widget. When enabled is false, every event is
 * ignored.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class RabbitLoadingListener implements BitmapCoder.ProgressListener
{
    final BaseTopicDetailAdapter owner;
    final RabbitClipLoading loading;
    final boolean enabled;

    RabbitLoadingListener(final BaseTopicDetailAdapter owner, final boolean enabled, final RabbitClipLoading loading)
    {
        this.owner = owner;
        this.enabled = enabled;
        this.loading = loading;
    }

    @Override
    public void onStart()
    {
        if (enabled)
            loading.onStart();
    }

    @Override
    public void onProgress(int progress, int total)
    {
        if (enabled)
        {
            // Progress is passed as a fraction, so 30 of 120 gives 0.25. A total of zero or below
            // sends 0, which also avoids a division by zero.
            if (total > 0)
                loading.onProgress((float) progress / total);
            else
                loading.onProgress(0);
        }
    }

    @Override
    public void onDone()
    {
        if (enabled)
            loading.onDone();
    }

    @Override
    public void onFailed()
    {
        if (enabled)
            loading.onFailed();
    }
};
