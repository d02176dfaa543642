/*
 * Share listener for the user's show list. A share click only sets the activity's listState to 2;
 * the clicked item is ignored.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.adapter.ShowListAdapter;
import com.midenix.meila.bean.ShowItem;

class UserBeautyShareListener implements ShowListAdapter.ShowShareListener {
    final UserBeautyListActivity activity;

    UserBeautyShareListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickShare(ShowItem show) {
        this.activity.listState = 2;
    }
}
