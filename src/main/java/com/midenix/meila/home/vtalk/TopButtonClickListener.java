package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * The back-to-top button: the list goes back to its top a moment later.
 */
class TopButtonClickListener implements View.OnClickListener {
    final HuatiDetailActivity activity;

    TopButtonClickListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only passes the click on; when the list moves is up to delayedRefresh.
        activity.delayedRefresh();
    }
}
