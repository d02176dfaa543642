package com.midenix.meila.home;

/**
 * The tag panel, made visible before it slid down, stays in place.
 */
class SlideDownListener extends PanelSlideListener {
    SlideDownListener(CourseHomeActivity activity) {
        // false: the panel is not hidden when the animation ends.
        super(activity.tagListLayout, false);
    }

    SlideDownListener(HomeFilterSelectedActivity activity) {
        super(activity.tagPanel, false);
    }
}
