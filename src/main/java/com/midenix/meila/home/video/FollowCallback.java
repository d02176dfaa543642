/*
 * Receives the outcome of a follow request started by VideoItemListener.onAtten; both the success
 * and the failure methods return without using the status, user id or label.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;

class FollowCallback implements FollowManager.FollowListener{

	final VideoItemListener owner;
	FollowCallback(VideoItemListener owner){
		this.owner=owner;
	}
	@Override
	public void OnOK(int status, String userid, String label) {
	}
	@Override
	public void OnFailed(ServerResult sr, String userid, String label) {
	}

}
