package com.midenix.meila.home.vbook;

import android.view.View;

/**
 * The title bar's back button of the hot list.
 */
class BackClickListener implements View.OnClickListener {
    final VBookHotListActivity activity;

    BackClickListener(VBookHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click leaves the screen, because no view id is checked.
        activity.back();
    }
}
