/*
 * Runnable holding a FreshHuatiActivity whose run method is empty and has no effect.
 */
package com.midenix.meila.user;

class FreshHuatiEmptyTask implements Runnable {
	final FreshHuatiActivity activity;

	FreshHuatiEmptyTask(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
