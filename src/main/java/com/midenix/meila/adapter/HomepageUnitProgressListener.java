/*
 * Relays BitmapCoder progress for a homepage unit image to a RabbitClipLoading view. It turns the
 * progress and total counts into the fraction the view takes, and passes start, done and failure
 * on unchanged.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

/**
 * Forwards image load progress to the loading view as a fraction.
 */
class HomepageUnitProgressListener implements BitmapCoder.ProgressListener{
    final HomepageUnitAdapter adapter;
    final RabbitClipLoading loadingView;
    HomepageUnitProgressListener(HomepageUnitAdapter a, RabbitClipLoading rc){
        adapter=a;
        loadingView=rc;
    }
    @Override
    public void onStart() {
        loadingView.onStart();
    }

    @Override
    public void onProgress(int progress, int total) {
        // With total 0 or below the fraction is 0 to avoid dividing by zero. Progress 50 of 200
        // gives 0.25.
        if(total>0){
            // Casting total to float makes the division floating point; integer division would
            // give 0 for every partial load.
            loadingView.onProgress(progress/(float)total);
        }else{
            loadingView.onProgress(0.0f);
        }
    }

    @Override
    public void onDone() {
        loadingView.onDone();
    }

    @Override
    public void onFailed() {
        loadingView.onFailed();
    }}
