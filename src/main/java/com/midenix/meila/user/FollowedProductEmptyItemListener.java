/*
 * Accepts item clicks on the followed product list and takes no action for any of them.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

class FollowedProductEmptyItemListener implements AdapterView.OnItemClickListener {
    final UserFollowedProductListActivity activity;

    FollowedProductEmptyItemListener(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
