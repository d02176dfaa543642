/*
 * Connects the BannerView's timer restart and pause callbacks to startLopper and pauseLopper on
 * the home banner.
 */
package com.midenix.meila.component.view;

import com.midenix.meila.core.widght.BannerView;

class TimerTaskListener implements BannerView.BannerTimerTaskListener {
    final MeiLaHomeBannerView banner;

    TimerTaskListener(MeiLaHomeBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onTimerTaskRestart() {
        banner.startLopper();
    }

    @Override
    public void onTimerTaskPause() {
        banner.pauseLopper();
    }
}
