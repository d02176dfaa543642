/*
 * Follow-request listener for the favor fragment whose success and failure handlers are both
 * empty, so follow results cause no change through this class.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;

class FavorFollowCallback implements FollowManager.FollowListener{
    final HomeFavorFeedFragment fragment;

    FavorFollowCallback(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void OnOK(int is_followed, String message, String slug) {
    }

    public void OnFailed(ServerResult obj, String message, String slug) {
    }
}
