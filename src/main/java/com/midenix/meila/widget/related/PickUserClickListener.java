/*
 * Click handler for PickUserLayout's pick row. It calls the activity's jumpToUserChoose with the
 * users already picked, but only when checkUserLogin(null) returns true.
 */
package com.midenix.meila.widget.related;

import android.view.View;

class PickUserClickListener implements View.OnClickListener {

	final PickUserLayout layout;

	PickUserClickListener(PickUserLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.activity.checkUserLogin(null)) {
			layout.activity.jumpToUserChoose(layout.pickedUsers);
		}
	}
}
