/*
 * Default BannerView timer listener whose pause and restart callbacks do nothing, so the pager can
 * call them before a real listener is set.
 */
package com.midenix.meila.core.widght;

class BannerTimerNoOpListener implements BannerView.BannerTimerTaskListener {
    final BannerView banner;

    BannerTimerNoOpListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onTimerTaskRestart() {

    }

    @Override
    public void onTimerTaskPause() {

    }
}
