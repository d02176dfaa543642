/*
 * Countdown timer that scrolls the selection strip to its right end when it finishes; ticks do
 * nothing.
 */
package com.image.album.view;

import android.os.CountDownTimer;

class ScrollToEndTimer extends CountDownTimer {

    final ImageBucketGridActivity activity;

    ScrollToEndTimer(ImageBucketGridActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
    }

    /**
     * executed when the countdowntimer finished
     */
    public void onFinish() {
        // Container 1000 px, viewport 400 and scrollX 100 give a distance of 500, so scrollBy
        // lands at 600, the last reachable offset.
        int distance = activity.selectedContainer.getWidth() - activity.selectedScrollView.getWidth() - activity.selectedScrollView.getScrollX();
        activity.selectedScrollView.scrollBy(distance, 0);
    }
}
