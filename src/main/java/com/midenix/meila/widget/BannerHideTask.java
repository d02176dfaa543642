/*
 * Hides the banner pager's cover page; the page listener posts this with a 10 ms delay after each
 * settled swipe.
 */
package com.midenix.meila.widget;

import android.view.View;

class BannerHideTask implements Runnable {
    final BannerPageListener listener;

    BannerHideTask(BannerPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pager.onePage.setVisibility(View.GONE);
    }
}
