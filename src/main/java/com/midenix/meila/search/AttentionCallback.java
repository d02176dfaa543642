/*
 * Receives the outcome of a follow request for one user: on success it has the result fragment
 * broadcast that user's new status, while a failure is ignored and nothing is broadcast.
 */
package com.midenix.meila.search;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.api.FollowManager;

class AttentionCallback implements FollowManager.FollowListener
{
    final SearchResultMultipleFragment fragment;
    final User user;
    AttentionCallback(SearchResultMultipleFragment frag, User usr)
    {
        fragment = frag;
        user = usr;
    }

    @Override
    public void OnOK(int requestCode, String message, String sns_status) {
        fragment.broadcastSnsStatus(user);
    }

    @Override
    public void OnFailed(ServerResult result,String message, String sns_status) {
    }
}
