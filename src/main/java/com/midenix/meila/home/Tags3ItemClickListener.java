package com.midenix.meila.home;

/**
 * A tag of the filter's grid 3: opens the home list filtered by it.
 */
class Tags3ItemClickListener extends Tags1ItemClickListener {
    /**
     * Grid 3 behaves exactly like grid 1, so all handling is inherited.
     */
    Tags3ItemClickListener(HomeFilterActivity activity) {
        super(activity);
    }
}
