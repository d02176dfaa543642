/*
 * Opens the cosmetic bag screen for the local user's slug from the dialog's host activity, passing
 * the dialog's extraInt along, and then dismisses the dialog.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.bean.User;
import com.midenix.meila.user.cosmeticbag.UserCosmeticbagActivity;

class CosmeticBagClickListener implements View.OnClickListener {
	CosmeticBagClickListener(AddProductCosmeticDialog dialog) {
		this.dialog = dialog;
	}
	
	final AddProductCosmeticDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.hostActivity
				.startActivity(UserCosmeticbagActivity
						.getStartActIntent(dialog.hostActivity,
								User.getLocalUser().slug, null,
								dialog.extraInt));
		dialog.dismiss();
	}
}
