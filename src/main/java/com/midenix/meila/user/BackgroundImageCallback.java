package com.midenix.meila.user;

/**
 * The "me" page's background, put into its view once it has loaded.
 */
class BackgroundImageCallback extends AvatarLoadCallback {
	BackgroundImageCallback(MeActivity activity) {
		super(activity);
	}
}
