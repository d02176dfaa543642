/*
 * Handles a click by doing nothing; the constructor only stores the given club product group
 * adapter.
 */
package com.midenix.meila.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ClubProductGroupAdapter adapter;

	EmptyClickListener(ClubProductGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
