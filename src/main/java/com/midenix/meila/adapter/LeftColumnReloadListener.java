/*
 * Retries the left image of a row when its loading widget is clicked, using the unit and holder
 * captured when the row was bound.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.MbuyUnits;

class LeftColumnReloadListener implements View.OnClickListener {
	final AggregativeImageAdapter adapter;
	final MbuyUnits unit;
	final AggregativeImageAdapter.ViewHolder holder;

	LeftColumnReloadListener(AggregativeImageAdapter adapter, MbuyUnits unit, AggregativeImageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.unit = unit;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Does nothing for an empty slot or a unit with no image URL.
		if (unit != null && !TextUtils.isEmpty(unit.img))
			adapter.loadColumnImage(holder.leftImage, holder.leftLoading, unit);
	}
}
