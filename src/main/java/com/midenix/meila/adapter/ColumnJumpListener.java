/*
 * Click listener that hands the unit's jump_data and jump_label to MeilaJump, using the adapter's
 * activityGroup as the context.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

/**
 * Follows the left or right unit's jump; set only when jump_data is non-empty.
 */
class ColumnJumpListener implements View.OnClickListener {
	final AggregativeImageAdapter adapter;
	final MbuyUnits unit;

	ColumnJumpListener(AggregativeImageAdapter adapter, MbuyUnits unit) {
		this.adapter = adapter;
		this.unit = unit;
	}

	@Override
	public void onClick(View v) {
		MeilaJump.jump(adapter.activityGroup, unit.jump_data,unit.jump_label);
	}
}
