/*
 * Click handler that sends empty message 13 to the owning adapter's handler, whichever view was
 * clicked.
 */
package com.midenix.meila.adapter;

import android.view.View;

class HandlerMessageClickListener implements View.OnClickListener {
	final BeautyShowAdapter owner;
	HandlerMessageClickListener(BeautyShowAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.handler.sendEmptyMessage(13);
	}
}
