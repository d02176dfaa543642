/*
 * Popup menu handler for the edit entry, whose label differs for image and text rows: it closes
 * the popup, then passes the captured position and item to the adapter callback's onItemEdit, and
 * does nothing more if no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.midenix.meila.bean.WareDescriptionUpLoad;

class MenuEditClickListener implements View.OnClickListener {
	final WareDescriptionAdapter adapter;
	final PopupWindow window;
	final int position;
	final WareDescriptionUpLoad item;

	MenuEditClickListener(WareDescriptionAdapter adapter, PopupWindow window, int position, WareDescriptionUpLoad item) {
		this.adapter = adapter;
		this.window = window;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		if (null != adapter.callback) {
			adapter.callback.onItemEdit(position, item);
		}
	}

}
