package com.midenix.meila.home;

/**
 * The tag panel slid up: it is hidden.
 */
class SlideUpListener extends PanelSlideListener {
    SlideUpListener(CourseHomeActivity activity) {
        // true: the panel is set GONE when the animation ends.
        super(activity.tagListLayout, true);
    }

    SlideUpListener(HomeFilterSelectedActivity activity) {
        super(activity.tagPanel, true);
    }
}
