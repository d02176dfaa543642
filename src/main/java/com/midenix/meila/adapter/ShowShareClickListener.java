/*
 * Share click handler; it hands the row's ShowItem to the adapter's share listener and does
 * nothing if no share listener was supplied.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowItem;

class ShowShareClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowItem item;
	ShowShareClickListener(ShowListAdapter owner,ShowItem item){
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// The listener is read from the adapter at click time, not captured when the row was
		// bound.
		if (owner.shareListener != null) {
			owner.shareListener.clickShare(item);
		}
	}
	
}
