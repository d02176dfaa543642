/*
 * Handles a tap on a grid cell. It records the click with the item's title, marks the item as
 * seen, and then jumps to the item's target.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MineMenuItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

class MineGridItemClickListener implements View.OnClickListener {

	final MineGridAdapter adapter;
	final MineMenuItem item;

	MineGridItemClickListener(MineGridAdapter adapter, MineMenuItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A failure in the statistics call is logged and does not stop the jump.
		try {
			StatFunctions.log_click_userhomev4_entrybutton(item.title);
		} catch (Exception pE) {
			LogUtil.e("MultiplicityBaseAdapter", pE.getMessage());
		}

		// Saving false under jump_label makes MineGridAdapter hide the new and special markers on
		// its next bind.
		PrefUtil.save(item.jump_label, Boolean.FALSE.toString()); // 点击时去除标示
		MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);

	}

}
