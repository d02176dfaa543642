/*
 * Click handler for the placeholder shown when a show has no entered photo; it opens the
 * add-picture screen for that show.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.home.show.AddPicActivity;

/** 圖片部分為空時的點擊事件監聽器 */
class ShowEmptyImageClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowInfo info;
	ShowEmptyImageClickListener(ShowListAdapter owner,ShowInfo info){
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		// Passes the show's slug, insert permission, rule image and insert tip; the false and null
		// arguments are fixed for this entry point.
		owner.activity.startActivity(AddPicActivity.getStartActIntent(owner.activity, info.slug, info.can_insert_product, false, info.rule_img, null, info.insert_tip));
	}
}
