package com.midenix.meila.home.show;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The tag list, made visible before it slid down, stays in place.
 */
class DetailShowAnimationListener extends PanelSlideListener {
    DetailShowAnimationListener(UserBeautyListActivity activity) {
        // false keeps the tag list visible after its slide; the hide listener passes true.
        super(activity.detailListLayout, false);
    }
}
