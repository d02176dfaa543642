package com.midenix.meila.home.show;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The group list, made visible before it slid down, stays in place.
 */
class TabRefreshCallback extends PanelSlideListener {
    TabRefreshCallback(BeautyTopListWithTabActivity activity) {
        // false keeps the group list visible after it slides in.
        super(activity.detailLayout, false);
    }
}
