/*
 * Popup menu handler for the delete entry: it dismisses the popup first, then asks the adapter's
 * callback to delete the position captured when the menu was shown; with no callback, only the
 * dismissal happens.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.PopupWindow;

class MenuDeleteClickListener implements View.OnClickListener {
	final WareDescriptionAdapter adapter;
	final PopupWindow window;
	final int position;

	MenuDeleteClickListener(WareDescriptionAdapter adapter, PopupWindow window, int position) {
		this.adapter = adapter;
		this.window = window;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		if (null != adapter.callback) {
			adapter.callback.onItemDelete(position);
		}
	}

}
