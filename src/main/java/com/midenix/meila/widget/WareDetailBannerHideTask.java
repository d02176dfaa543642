/*
 * Hides the ware-detail pager's cover page; the page listener posts this with a 10 ms delay after
 * each settled swipe.
 */
package com.midenix.meila.widget;

import android.view.View;

class WareDetailBannerHideTask implements Runnable {
    final WareDetailBannerPageListener listener;

    WareDetailBannerHideTask(WareDetailBannerPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pager.onePage.setVisibility(View.GONE);
    }
}
