package com.midenix.meila.widget;

/**
 * Hides the cover view once the jump to a real page has drawn.
 */
class BannerHideTask implements Runnable {
    final BannerPageListener listener;

    BannerHideTask(BannerPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pager.onePage.setVisibility(8);
    }
}
