/*
 * Posts the clicked tag to the adapter's handler, so it is handled from that handler's message
 * queue rather than inside the click call.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.StyleItem;

class NailTagClickListener implements View.OnClickListener {

	final NailTagAdapter adapter;
	final StyleItem item;

	NailTagClickListener(NailTagAdapter NailTagadapter,StyleItem styleItem) {
		super();
		adapter = NailTagadapter;
		this.item = styleItem;
	}

	@Override
	public void onClick(View view) {

		// message 41 carries the clicked tag to the handler
		adapter.handler.sendMessage(adapter.handler.obtainMessage(41, item));

	}

}
