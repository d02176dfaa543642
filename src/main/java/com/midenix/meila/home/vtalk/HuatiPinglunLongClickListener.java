/*
 * Long-pressing the text field prepares input just like a tap, provided a topic with a slug is
 * loaded.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;

class HuatiPinglunLongClickListener implements View.OnLongClickListener{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunLongClickListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.et:
				if (activity.topic != null && activity.topic.slug != null) {
					activity.prepareInput();
				}
				break;
		}
		// Returning false leaves the long click unconsumed, so the view's default long-press
		// handling still runs.
		return false;
	}
}
