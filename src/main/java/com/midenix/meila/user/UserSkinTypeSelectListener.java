/*
 * Click handler shared by the five skin-type buttons of UserSkinTypeEditActivity. It clears all
 * five, then selects the clicked one and writes its code into user.skin_type.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserSkinTypeSelectListener implements View.OnClickListener {
	final UserSkinTypeEditActivity activity;

	UserSkinTypeSelectListener(UserSkinTypeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing all five first makes the buttons single-choice. A click from any other id
		// leaves none selected and skin_type unchanged.
		this.activity.skinTypeBtn1.setSelected(false);
		this.activity.skinTypeBtn2.setSelected(false);
		this.activity.skinTypeBtn3.setSelected(false);
		this.activity.skinTypeBtn4.setSelected(false);
		this.activity.skinTypeBtn5.setSelected(false);
		// Button order does not follow code order: buttons 1 to 5 store 4, 3, 1, 2 and 5.
		switch (v.getId()) {
			case R.id.user_infoadd_skintype_1:
				this.activity.user.skin_type = 4;
				this.activity.skinTypeBtn1.setSelected(true);
				break;
			case R.id.user_infoadd_skintype_2:
				this.activity.user.skin_type = 3;
				this.activity.skinTypeBtn2.setSelected(true);
				break;
			case R.id.user_infoadd_skintype_3:
				this.activity.user.skin_type = 1;
				this.activity.skinTypeBtn3.setSelected(true);
				break;
			case R.id.user_infoadd_skintype_4:
				this.activity.user.skin_type = 2;
				this.activity.skinTypeBtn4.setSelected(true);
				break;
			case R.id.user_infoadd_skintype_5:
				this.activity.user.skin_type = 5;
				this.activity.skinTypeBtn5.setSelected(true);
				break;
		}
	}
}
