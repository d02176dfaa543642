/*
 * Click handler for the filter screen. The back and OK buttons both call the activity's back(),
 * and clicks from any other view id do nothing.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;

/**
 * The filter screen's back and OK buttons both close it.
 */
class FilterClickListener implements View.OnClickListener {
    final HomeFilterActivity activity;

    FilterClickListener(HomeFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back_btn:
            case R.id.ok_btn:
                activity.back();
                break;
        }
    }
}
