/*
 * Forwards a tap to the adapter's listener as an add-photo request, only when a listener is set
 * and the stored position is the add item.
 */
package com.midenix.meila.adapter;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener{

	final ImageGridAdapter adapter;
	final int position;
	
	AddPhotoClickListener(ImageGridAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener!=null && adapter.isAddItem(position))
			adapter.listener.onAddPhotoClick();
		
	}
}
