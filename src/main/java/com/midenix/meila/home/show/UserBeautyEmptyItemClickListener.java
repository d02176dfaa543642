/*
 * Item click listener for the user's show list with an empty handler, so a click does nothing.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;

class UserBeautyEmptyItemClickListener implements AdapterView.OnItemClickListener {
    final UserBeautyListActivity activity;

    UserBeautyEmptyItemClickListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
