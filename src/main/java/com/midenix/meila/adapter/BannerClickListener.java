/*
 * Forwards a banner tap to the adapter's callback with the position fixed at construction; when no
 * callback is set, the tap is ignored.
 */
package com.midenix.meila.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final WareBannerAdapter adapter;
	final int position;

	BannerClickListener(WareBannerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.callback != null) {
			adapter.callback.onClick(position);
		}
	}
}
