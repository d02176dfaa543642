/*
 * Subtitle click handler that opens the tabbed top-list screen for the row's show, keyed by its
 * slug; the title handler starts the same screen.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.home.show.BeautyTopListWithTabActivity;

/** 副标题点击事件监听器 */
class ShowSubTitleClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowInfo info;
	ShowSubTitleClickListener(ShowListAdapter owner,ShowInfo info){
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		owner.activity.startActivity(BeautyTopListWithTabActivity.getStartActIntent(owner.activity, info.slug));
	}
}
