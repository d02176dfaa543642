/*
 * Forwards footer clicks to the adapter's click callback, which is read at click time; it does
 * nothing while no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class HuatiFooterClickListener implements View.OnClickListener {
	
	final HuatiRecommendVideoAdapter adapter;
	
	HuatiFooterClickListener(HuatiRecommendVideoAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.clickCallback != null){
			adapter.clickCallback.onFooterClick();
		}
	}
	
}
