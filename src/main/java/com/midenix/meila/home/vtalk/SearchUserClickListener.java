/*
 * Forwards each user tapped in the search results, unchanged, to jumpToOtherUserInfoShow on the
 * search activity.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class SearchUserClickListener implements OnUserClickListener {
    final HuatiSearchActivity activity;

    SearchUserClickListener(HuatiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }
}
