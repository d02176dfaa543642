/*
 * When the text field R.id.et gains focus and a topic with a slug is loaded, the activity prepares
 * its input bar; losing focus and other views are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;

class HuatiPinglunFocusListener implements View.OnFocusChangeListener{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunFocusListener(HuatiPinglunDetailActivity parent){
		this.activity= parent;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.et:
				if (activity.topic != null && activity.topic.slug != null && hasFocus) {
					activity.prepareInput();
				}
				break;
		}
	}

}
