/*
 * Passes BitmapCoder download callbacks on to one RabbitClipLoading view. Start, done and failure
 * go straight through, and byte counts become a 0-to-1 fraction before they reach the view. The
 * view is fixed when the listener is built, so every callback for a load drives that same view.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

/**
 * Forwards image download progress to a RabbitClipLoading view.
 */
class HomepageFeedProgressListener implements BitmapCoder.ProgressListener
{
    final HomepageFeedAdapter adapter;
    /**
     * Final, so every callback on this listener reaches the view given to the constructor.
     */
    final RabbitClipLoading loadingView;

    HomepageFeedProgressListener(HomepageFeedAdapter adapter, RabbitClipLoading loadingView)
    {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public void onStart()
    {
        loadingView.onStart();
    }

    @Override
    public void onProgress(int downloadSize, int totalSize)
    {
        // Unknown or zero total size reports 0 instead of dividing by zero; 512 of 2048 bytes
        // reports 0.25.
        if(totalSize > 0)
            loadingView.onProgress((float) downloadSize / (float) totalSize);
        else
            loadingView.onProgress(0);
    }

    @Override
    public void onDone()
    {
        loadingView.onDone();
    }

    @Override
    public void onFailed()
    {
        loadingView.onFailed();
    }
}
