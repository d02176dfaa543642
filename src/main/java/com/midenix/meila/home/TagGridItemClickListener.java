package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tag of the panel's grid: the filtered home list is filtered by it.
 */
class TagGridItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFilterSelectedActivity activity;

    TagGridItemClickListener(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes filterTags, the same list the adapter shows.
        activity.selectTag(activity.filterTags.get(position));
    }
}
