/*
 * Connects a row's follow button to the adapter's favorListener, which this activity sets to
 * AttenCallback. A null listener makes the tap do nothing.
 */
package com.midenix.meila.discover.expertUser;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.LoadingFollowView;

class FavorRequestListener implements LoadingFollowView.FavorCallback {
    final UserListAdapter adapter;

    FavorRequestListener(UserListAdapter userListAdapter) {
        adapter = userListAdapter;
    }

    @Override
    public void onDoFavorRequest(User user) {
        if (adapter.favorListener != null)
            adapter.favorListener.onAddFavor(user);
    }
}
