/*
 * The item is fixed when the listener is made, so each WareItem needs its own listener instance.
 * The adapter's activity is read only when the click happens, so it is whatever the adapter holds
 * at that moment.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

/**
 * Click handler that forwards the item's jump data and label to MeilaJump.
 */
class WorldBuyWareClickListener implements View.OnClickListener {
	final WorldBuyLimitAdapter	adapter;
	final WareItem				item;

	WorldBuyWareClickListener(WorldBuyLimitAdapter adapter, WareItem wareItem) {
		this.adapter = adapter;
		this.item = wareItem;
	}

	public void onClick(View view) {
		MeilaJump.jump(this.adapter.activity, this.item.jump_data, this.item.jump_label);
	}
}
