/*
 * Countdown timer that resets the given scroll view to its top-left corner once the delay ends;
 * intermediate ticks are ignored.
 */
package com.image.album.view;

import android.os.CountDownTimer;
import android.widget.ScrollView;

class ScrollToTopTimer extends CountDownTimer {

    final ImageBucketGridActivity activity;
    final ScrollView scrollView;


    ScrollToTopTimer(ImageBucketGridActivity activity,long millisInFuture, long countDownInterval, ScrollView scrollView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public void onTick(long millisUntilFinished) {
    }

    /**
     * executed when the countdowntimer finished
     */
    public void onFinish() {
        // scrollTo sets an absolute offset, so the result is the same whatever the current scroll
        // position.
        scrollView.scrollTo(0, 0);
    }
}
