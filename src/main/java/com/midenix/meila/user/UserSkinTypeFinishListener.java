/*
 * Click handler that simply finishes UserSkinTypeEditActivity and calls nothing else first.
 */
package com.midenix.meila.user;

import android.view.View;

class UserSkinTypeFinishListener implements View.OnClickListener {
	final UserSkinTypeEditActivity activity;

	UserSkinTypeFinishListener(UserSkinTypeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
