/*
 * Turns a plain click on one image view into an item-click call on the given listener, passing the
 * stored view and position.
 */
package com.midenix.meila.product.write;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class BigImageItemClickListener implements View.OnClickListener {
    final ShowBigImagesActivity activity;
    final AdapterView.OnItemClickListener listener;
    final ImageView view;
    final int position;
    
	BigImageItemClickListener(ShowBigImagesActivity activity,
			AdapterView.OnItemClickListener listener, ImageView view, int position) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.view = view;
		this.position = position;
	}

	public void onClick(View v) {
    	// Parent is passed as null and the id is the view's resource id, so the receiver must not
    	// dereference the parent.
    	listener.onItemClick(null, view, position, view.getId());
    }
}
