package com.midenix.meila.home;

import com.midenix.meila.bean.CourseTag;

/**
 * A tag of the panel's row 1: the filtered home list is filtered by it.
 */
class Row1TagClickListener extends AllTagClickListener {
    Row1TagClickListener(HomeFilterSelectedActivity activity, CourseTag tag) {
        // Behaves the same as a grid tag; only the type differs.
        super(activity, tag);
    }
}
