/*
 * Deferred task that calls syncScrollToTime with the activity's currentReferIndex, read when the
 * task runs rather than when it is built.
 */
package com.midenix.meila.home.video;

class VideoDetailRunnable implements Runnable {
	final VideoDetailActivity activity;

	VideoDetailRunnable(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.syncScrollToTime(activity.currentReferIndex);
	}
}
