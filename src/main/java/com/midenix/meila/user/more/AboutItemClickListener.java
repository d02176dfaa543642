/*
 * Opens the jump target of the About list row that was tapped.
 */
package com.midenix.meila.user.more;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AboutMeilaItem;
import com.midenix.meila.bean.MeilaJump;

class AboutItemClickListener implements AdapterView.OnItemClickListener {
	final AboutActivity activity;
	
	AboutItemClickListener(AboutActivity act){
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has one header row, so position 0 is the header and is ignored, while position
		// 3 maps to aboutItems index 2.
		position = position - 1;
		// 点击的是列表头部
		if (position < 0) {
			return;
		}
		AboutMeilaItem item = activity.aboutItems.get(position);
		MeilaJump.jump(activity.currentActivity, item.jump_data, item.jump_label);
	}
}
