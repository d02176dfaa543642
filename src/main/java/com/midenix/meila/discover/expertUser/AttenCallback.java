/*
 * Forwards a follow request for a user from the list adapter to the activity, which passes it on
 * to FollowManager.
 */
package com.midenix.meila.discover.expertUser;

import com.midenix.meila.bean.User;

class AttenCallback implements UserListAdapter.FavorListener {
    final DiscoveryExpertUserActivity outerActivity;

    AttenCallback(DiscoveryExpertUserActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onAddFavor(User user) {
        outerActivity.doAtten(user);
    }
}
