package com.midenix.meila.home.vtalk;

import android.widget.ListView;

class HuatiAllPinglunScrollToListTop implements Runnable {
	final HuatiAllPinglunActivity activity;

	HuatiAllPinglunScrollToListTop(HuatiAllPinglunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Errors from the refreshable view, such as a failed cast, are swallowed so scrolling
		// never crashes the caller.
		try {
			((ListView) this.activity.listView.getRefreshableView()).setSelection(0);
		} catch (Exception e) {
		}
	}
}
