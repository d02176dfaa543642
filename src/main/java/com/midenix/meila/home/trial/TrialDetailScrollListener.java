package com.midenix.meila.home.trial;

import com.midenix.meila.home.ListScrollListener;

/**
 * Scroll listener of the trial detail: a touch scroll hides the soft keyboard.
 */
class TrialDetailScrollListener extends ListScrollListener {
    /**
     * All scroll behaviour is inherited from ListScrollListener; nothing here is specific to
     * trials.
     */
    TrialDetailScrollListener(TrialDetailActivity activity) {
        super(activity);
    }
}
