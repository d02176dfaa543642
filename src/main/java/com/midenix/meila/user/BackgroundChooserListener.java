package com.midenix.meila.user;

/**
 * The user page's background dialog, which offers the same choices as the "me" page's.
 */
class BackgroundChooserListener extends BackgroundDialogListener {
	/**
	 * Nothing is overridden, so the choices are those of BackgroundDialogListener.
	 */
	BackgroundChooserListener(UserOtherInfoShowActivity activity) {
		super(activity);
	}
}
