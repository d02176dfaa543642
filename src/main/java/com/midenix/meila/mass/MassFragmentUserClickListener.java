/*
 * Forwards a user clicked in an adapter to the fragment's host activity, which handles it with
 * jumpToOtherUserInfoShow.
 */
package com.midenix.meila.mass;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class MassFragmentUserClickListener implements OnUserClickListener {

    final MassFragment fragment;

    MassFragmentUserClickListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClicked(User user) {
        fragment.activity.jumpToOtherUserInfoShow(user);
    }

}
