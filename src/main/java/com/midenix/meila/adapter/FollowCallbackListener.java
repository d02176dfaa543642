/*
 * Handles a follow-button tap by first notifying the adapter's optional callback with the user's
 * slug, then starting the follow request through the adapter.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.LoadingFollowView;

class FollowCallbackListener implements LoadingFollowView.FavorCallback {
	final HuatiUserInfoAdapter adapter;

	FollowCallbackListener(HuatiUserInfoAdapter huatiUserInfoAdapter) {
		adapter = huatiUserInfoAdapter;
	}

	public void onDoFavorRequest(User u) {
		if(adapter.callback!=null){
			adapter.callback.doFollow(u.slug);
		}
		adapter.doAtten(u);
	}
}
