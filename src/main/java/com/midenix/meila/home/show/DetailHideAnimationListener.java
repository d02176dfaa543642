package com.midenix.meila.home.show;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The tag list slid up: it is hidden.
 */
class DetailHideAnimationListener extends PanelSlideListener {
    DetailHideAnimationListener(UserBeautyListActivity activity) {
        // true hides the tag list when its slide ends; the show listener passes false.
        super(activity.detailListLayout, true);
    }
}
