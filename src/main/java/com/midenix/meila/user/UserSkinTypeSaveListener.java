/*
 * Click handler whose only action is UserSkinTypeEditActivity.saveUserInfo, whichever view was
 * clicked.
 */
package com.midenix.meila.user;

import android.view.View;

class UserSkinTypeSaveListener implements View.OnClickListener {
	final UserSkinTypeEditActivity activity;

	UserSkinTypeSaveListener(UserSkinTypeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveUserInfo();
	}
}
