package com.midenix.meila.home.show;

import com.midenix.meila.home.ListScrollListener;

/**
 * Scroll listener of the top list: a touch scroll hides the soft keyboard.
 */
class ScrollListener extends ListScrollListener {
    /**
     * All behaviour comes from ListScrollListener; the top list adds nothing.
     */
    ScrollListener(BeautyTopListWithTabActivity activity) {
        super(activity);
    }
}
