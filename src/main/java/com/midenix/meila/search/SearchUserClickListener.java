/*
 * Opens the profile of a user tapped in the tabbed search activity's results by delegating to the
 * activity's jump method.
 */
package com.midenix.meila.search;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class SearchUserClickListener implements OnUserClickListener{
    final SearchActivity activity;
    SearchUserClickListener(SearchActivity act){
        activity = act;
    }
    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }
}
