/*
 * Title click handler that opens the tabbed top-list screen for the row's show, passing its slug;
 * the subtitle handler starts the same screen with the same argument.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.home.show.BeautyTopListWithTabActivity;

/** 頂部專屬榜點擊事件監聽器 */
class ShowTopListClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowInfo info;
	ShowTopListClickListener(ShowListAdapter owner,ShowInfo info){
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		owner.activity.startActivity(BeautyTopListWithTabActivity.getStartActIntent(owner.activity, info.slug));
	}
}
