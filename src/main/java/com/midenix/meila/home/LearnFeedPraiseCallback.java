/*
 * Praise callback bound to the learn-feed fragment whose success and failure methods both do
 * nothing, so praise results passed to it leave the feed unchanged.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class LearnFeedPraiseCallback implements PraiseManager.PraiseCallback {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedPraiseCallback(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void OnOK(Praise data, String jump_data) { }

	@Override
	public void OnFailed(ServerResult ret, String jump_data) { }
}
