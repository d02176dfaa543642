/*
 * Item click handler for the product strip of WareSlideAdapter. It checks the position against the
 * product list, reports the click through the adapter, and then opens the product's jump target.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

class WareItemClickListener implements AdapterView.OnItemClickListener {
	final WareSlideAdapter	adapter;

	WareItemClickListener(WareSlideAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// Positions outside the product list, including negative ones, are ignored rather than
		// indexed.
		if ((this.adapter.products.size() > postion) && (postion >= 0)) {
			WareItem ware = this.adapter.products.get(postion);
			if (ware != null) {
				// Reporting comes before the jump; clickReport catches its own exceptions, so a
				// logging failure does not stop navigation.
				this.adapter.clickReport(ware.jump_data, "ware");
				MeilaJump.jump(this.adapter.activity, ware.jump_data, ware.jump_label);
			}
		}

	}
}
