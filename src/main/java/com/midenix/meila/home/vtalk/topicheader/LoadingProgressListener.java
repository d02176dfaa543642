/*
 * Passes image-load progress to a RabbitClipLoading indicator. Start, progress and done are
 * dropped when showLoading is false, but failure always reaches the indicator.
 */
package com.midenix.meila.home.vtalk.topicheader;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class LoadingProgressListener implements BitmapCoder.ProgressListener{

	private final RabbitClipLoading loading;
	private final boolean showLoading;
	private final BaseTopicView owner;

	LoadingProgressListener(BaseTopicView owner,boolean showLoading,RabbitClipLoading loading) {
		this.owner = owner;
		this.showLoading = showLoading;
		this.loading = loading;
	}

	@Override
	public void onStart() {
		if (showLoading) {
			loading.onStart();
		}
	}

	@Override
	public void onProgress(int done, int total) {
		if (showLoading) {
			// Progress is sent as the fraction done/total, so 30 of 120 gives 0.25. A total of
			// zero or less reports 0 instead of an infinite or NaN fraction.
			if (total > 0) {
				loading.onProgress(((float) done) / total);
			} else {
				loading.onProgress(0);
			}
		}
	}

	@Override
	public void onDone() {
		if (showLoading) {
			loading.onDone();
		}
	}

	@Override
	public void onFailed() {
		loading.onFailed();
	}

}
