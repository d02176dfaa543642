/*
 * Scrolls the tab host to a fixed item index at the time the runnable is run.
 */
package com.midenix.meila.widget;

class TabSelectRunnable implements Runnable {
	public void run() {
		tabhost.scrollToItem(index);
	}
	final AutoMatchTabhost tabhost;
	final int index;
	TabSelectRunnable(AutoMatchTabhost tabhost, int index) {
		this.tabhost = tabhost;
		this.index = index;
	}
}
