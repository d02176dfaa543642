package com.midenix.meila.user;

/**
 * The user page's background, put into its view once it has loaded.
 */
class BgLoadCallback extends AvatarLoadCallback {
	BgLoadCallback(UserOtherInfoShowActivity activity) {
		super(activity);
	}
}
