package com.midenix.meila.home;

import android.view.View;

/**
 * The tail of the tag panel opens or closes it.
 */
class ToggleTagPanelListener implements View.OnClickListener {
    final HomeFilterSelectedActivity activity;

    ToggleTagPanelListener(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every tap flips the panel, whichever view was tapped, because no id is checked.
        activity.toggleTagPanel();
    }
}
