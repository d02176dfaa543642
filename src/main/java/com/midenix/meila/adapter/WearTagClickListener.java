/*
 * Handles a click on the first cell of a tag-grid row by opening the selected-tag screen for that
 * tag through the adapter's context.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectedTagShowActivity;

class WearTagClickListener implements View.OnClickListener {
	final WearTag tag;
	final WearTagGridAdapter adapter;
	
	WearTagClickListener(WearTagGridAdapter adapter, WearTag tag) {
	    this.adapter = adapter;
	    this.tag = tag;
	}
	
	@Override
	public void onClick(View v) {
		adapter.context.startActivity(WearSelectedTagShowActivity.getStartActIntent(adapter.context, tag));
	}
}
