/*
 * Click handler for a text entry in the ware description list: it opens the adapter's edit and
 * delete popup anchored on the row's text view, with the captured position and item and the image
 * flag cleared, so the edit entry gets the text label.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareDescriptionUpLoad;

class TextEditClickListener implements View.OnClickListener {
	final WareDescriptionAdapter adapter;
	final WareDescriptionAdapter.ViewHolder holder;
	final int position;
	final WareDescriptionUpLoad item;

	TextEditClickListener(WareDescriptionAdapter adapter, WareDescriptionAdapter.ViewHolder holder, int position, WareDescriptionUpLoad item) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.showMenu(holder.textView, position, item, false);
	}

}
