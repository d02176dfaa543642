/*
 * Relays a follow request for a user from a LoadingFollowView to the video feed adapter's listener
 * as onAtten; if the adapter has no listener, the request is dropped.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.LoadingFollowView;

class FollowRequestListener implements LoadingFollowView.FavorCallback {
	final VideoFeedAdapter adapter;

	FollowRequestListener(VideoFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDoFavorRequest(User user) {
		if (adapter.listener != null) {
			adapter.listener.onAtten(user);
		}
	}

}
