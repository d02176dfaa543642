/*
 * Receives the result of a follow request started by HuatiUserInfoAdapter.doAtten. On success it
 * broadcasts the user's status change through the adapter.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

class FollowResultCallback implements FollowManager.FollowListener {
	final HuatiUserInfoAdapter adapter;
	final User user;

	FollowResultCallback(HuatiUserInfoAdapter huatiUserInfoAdapter, User fu) {
		adapter = huatiUserInfoAdapter;
		user = fu;
	}

	public void OnOK(final int sns_status, String desc, String reason) {
		adapter.sendStatusChangeBroadcast(user);
	}

	public void OnFailed(ServerResult result, String desc, String reason) {
		// The generic failure toast appears only when the server gave no message; when a message
		// is present, nothing here displays anything.
		if (result == null || TextUtils.isEmpty(result.msg)) {
			ToastUtil.displayToastCenter(adapter.activity, "操作失败");
		}
	}
}
