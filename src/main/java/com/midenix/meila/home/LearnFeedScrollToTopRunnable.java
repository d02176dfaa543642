/*
 * Runnable that places feed list row 1 at the top edge with zero offset; any exception from the
 * list is swallowed.
 */
package com.midenix.meila.home;

/**
 * 用于列表滚动到置顶位置的Runnable。
 */
class LearnFeedScrollToTopRunnable implements Runnable {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedScrollToTopRunnable(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void run() {
		try {
			feedFragment.listView.setSelectionFromTop(1, -(int) 0F);
		} catch (Exception ignored) {
		}
	}
}
