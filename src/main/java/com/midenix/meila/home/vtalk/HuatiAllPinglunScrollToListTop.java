/*
 * Scrolls the comment list's inner list view to its first row; being a Runnable, it can be posted
 * to run later.
 */
package com.midenix.meila.home.vtalk;

class HuatiAllPinglunScrollToListTop implements Runnable {
	final HuatiAllPinglunActivity activity;

	HuatiAllPinglunScrollToListTop(HuatiAllPinglunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Errors from the refreshable view are swallowed so scrolling
		// never crashes the caller.
		try {
			this.activity.listView.getRefreshableView().setSelection(0);
		} catch (Exception e) {
		}
	}
}
