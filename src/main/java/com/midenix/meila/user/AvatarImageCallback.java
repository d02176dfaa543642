package com.midenix.meila.user;

/**
 * The "me" page's avatar, put into its view once it has loaded.
 */
class AvatarImageCallback extends AvatarLoadCallback {
	/**
	 * Nothing is added here; the behavior comes from AvatarLoadCallback.
	 */
	AvatarImageCallback(MeActivity activity) {
		super(activity);
	}
}
