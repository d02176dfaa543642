/*
 * Item click handler for the image strip of UnitSlideAdapter. It reads the clicked unit's jump
 * label and data and opens that target, or does nothing when the label is empty.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

class UnitClickListener implements AdapterView.OnItemClickListener {
	final UnitSlideAdapter	adapter;

	UnitClickListener(UnitSlideAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String jumpLabel = this.adapter.units.get(position).jump_label;
		String jumpData = this.adapter.units.get(position).jump_data;
		// The jump data may be empty; only the label decides whether navigation happens.
		if (!TextUtils.isEmpty(jumpLabel))
			MeilaJump.jump(this.adapter.activity, jumpData, jumpLabel);
	}
}
