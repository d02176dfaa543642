package com.midenix.meila.home.vbook;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The header bar slid up: it is hidden.
 */
class HeaderSlideOutListener extends PanelSlideListener {
    HeaderSlideOutListener(VBookDetailActivity activity) {
        // true hides the header bar when its slide ends.
        super(activity.header, true);
    }
}
