/*
 * Click handler for an image entry in the ware description list: it opens the adapter's edit and
 * delete popup anchored on that row's image view, passing the captured position and item with the
 * image flag set, which picks the image label for the edit entry.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareDescriptionUpLoad;

class ImageEditClickListener implements View.OnClickListener {
	final WareDescriptionAdapter adapter;
	final WareDescriptionAdapter.ViewHolder holder;
	final int position;
	final WareDescriptionUpLoad item;

	ImageEditClickListener(WareDescriptionAdapter adapter, WareDescriptionAdapter.ViewHolder holder, int position, WareDescriptionUpLoad item) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.showMenu(holder.imageView, position, item, true);
	}

}
