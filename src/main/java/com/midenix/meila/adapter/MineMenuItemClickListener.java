/*
 * Handles a tap on a menu row by recording the click with the item's title and then jumping to the
 * item's target. A failure in the statistics call is only logged, so the jump still happens.
 * Unlike the grid listener, it saves no preference.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MineMenuItem;
import com.midenix.meila.util.LogUtil;

class MineMenuItemClickListener implements View.OnClickListener {

	final MineMenuAdapter adapter;
	final MineMenuItem item;

	MineMenuItemClickListener(MineMenuAdapter adapter, MineMenuItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		try {
			StatFunctions.log_click_userhomev4_entrybutton(item.title);
		} catch (Exception pE) {
			LogUtil.e("MultiplicityBaseAdapter", pE.getMessage());
		}
		MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);

	}
}
