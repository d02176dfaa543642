/*
 * Item click listener for the user's show list that passes the clicked position to the activity's
 * selectTag.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;

class UserBeautyItemClickListener implements AdapterView.OnItemClickListener {
    final UserBeautyListActivity activity;

    UserBeautyItemClickListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectTag(position);
    }
}
