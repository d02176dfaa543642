/*
 * Receives the outcome of a like request started by VideoItemListener.onLike; OnOK and OnFailed
 * both return without changing any state.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class PraiseCallback implements PraiseManager.PraiseCallback{

	final VideoItemListener owner;
	PraiseCallback(VideoItemListener owner){
		this.owner=owner;
	}
	@Override
	public void OnOK(Praise praise, String itemId) {
	}

	@Override
	public void OnFailed(ServerResult result, String itemId) {
	}

}
