/*
 * Sends every click, whatever the view, to MassChooseActivity.back(). It is attached to the title
 * bar's back button.
 */
package com.midenix.meila.mass;

import android.view.View;

/**
 * The title bar's back button.
 */
class MassChooseClickListener implements View.OnClickListener {
    final MassChooseActivity activity;

    MassChooseClickListener(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
