/*
 * Handles taps on the cosmetic bag's empty-state background view; the button and the view itself
 * both open the collects screen through the activity.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.ActivityBackgroundView;

class BackgroundClickListener implements ActivityBackgroundView.ActionListener {
	final UserCosmeticbagActivity activity;

	BackgroundClickListener(UserCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickButton() {
		activity.openCollects();
	}

	@Override
	public void onClickView() {
		activity.openCollects();
	}
}
