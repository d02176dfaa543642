package com.midenix.meila.home;

import com.midenix.meila.bean.CourseTag;

/**
 * A tag of the panel's row 2: the filtered home list is filtered by it.
 */
class Row2TagClickListener extends AllTagClickListener {
    Row2TagClickListener(HomeFilterSelectedActivity activity, CourseTag tag) {
        // Behaves the same as a grid tag; only the type differs.
        super(activity, tag);
    }
}
