package com.midenix.meila.home;

/**
 * A tag of the filter's grid 2: opens the home list filtered by it.
 */
class Tags2ItemClickListener extends Tags1ItemClickListener {
    /**
     * Grid 2 behaves exactly like grid 1, so all handling is inherited.
     */
    Tags2ItemClickListener(HomeFilterActivity activity) {
        super(activity);
    }
}
