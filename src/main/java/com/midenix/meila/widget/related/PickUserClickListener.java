package com.midenix.meila.widget.related;

import android.view.View;

class PickUserClickListener implements View.OnClickListener {

	final PickUserLayout layout;

	PickUserClickListener(PickUserLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.showDialog();
	}
}
