/*
 * Switches NailStyleSelectActivity from the category list back to the data list when a category
 * row is tapped, then selects that category.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;
import android.widget.AdapterView;

class NailStyleItemClickListener implements AdapterView.OnItemClickListener {
    final NailStyleSelectActivity activity;

    NailStyleItemClickListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.dataListView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
        // The position counts header views; with one header, a tap on position 3 becomes data
        // index 2 before selectItem is called.
        int pos = position - this.activity.listView.getHeaderViewsCount();
        this.activity.selectItem(pos);
    }
}
