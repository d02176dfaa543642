package com.midenix.meila.home.show;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The group list slid up: it is hidden.
 */
class TabAnimationListener extends PanelSlideListener {
    TabAnimationListener(BeautyTopListWithTabActivity activity) {
        // true hides the group list when its slide ends.
        super(activity.detailLayout, true);
    }
}
