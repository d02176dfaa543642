/*
 * Sends the ware item bound to a row to the adapter's delete callback when that row is tapped.
 * Taps are ignored while no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareItem;

class DeleteWareClickListener implements View.OnClickListener {
	final UsedWareListAdapter adapter;

	final WareItem item;

	DeleteWareClickListener(UsedWareListAdapter usedWareListAdapter, WareItem item) {
		adapter = usedWareListAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.operateCallback !=null){
			adapter.operateCallback.doDeleteUsedWare(item);
		}
	}
}
