package com.midenix.meila.mass;

/**
 * Runs a moment after a banner change is asked for, and shows the current banners.
 */
class ShowMoreRunnable implements Runnable {
    final MassHomeActivity activity;

    ShowMoreRunnable(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the banners at run time, not when posted.
        activity.updateBanners();
    }
}
