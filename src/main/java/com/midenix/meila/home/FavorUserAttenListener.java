/*
 * Passes the adapter's add-favor event for a user straight to the favor fragment's doAtten, adding
 * nothing of its own.
 */
package com.midenix.meila.home;

import com.midenix.meila.bean.User;
import com.midenix.meila.discover.expertUser.UserListAdapter;

class FavorUserAttenListener implements UserListAdapter.FavorListener{
    final HomeFavorFeedFragment fragment;

    FavorUserAttenListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onAddFavor(User u) {
        fragment.doAtten(u);
    }
}
