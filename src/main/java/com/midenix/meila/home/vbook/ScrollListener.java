package com.midenix.meila.home.vbook;

import com.midenix.meila.home.ListScrollListener;

/**
 * Scroll listener of the vbook list: a touch scroll hides the soft keyboard.
 */
class ScrollListener extends ListScrollListener {
    /**
     * All handling is inherited from ListScrollListener; the vbook list adds nothing.
     */
    ScrollListener(VBookActivity activity) {
        super(activity);
    }
}
