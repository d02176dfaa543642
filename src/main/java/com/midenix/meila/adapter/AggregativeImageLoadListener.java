/*
 * Passes bitmap load events on to a RabbitClipLoading widget, turning byte counts into a fraction.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class AggregativeImageLoadListener implements BitmapCoder.ProgressListener {
	final AggregativeImageAdapter adapter;
	final RabbitClipLoading loading;

	AggregativeImageLoadListener(AggregativeImageAdapter adapter, RabbitClipLoading loading) {
		this.adapter = adapter;
		this.loading = loading;
	}

	@Override
	public void onStart() {
		loading.onStart();
	}

	@Override
	public void onProgress(int currentSize, int totalSize) {
		// Guards against dividing by zero when the total is unknown. For example, 300 of 1200
		// gives 0.25.
		if (totalSize > 0)
			loading.onProgress((float) currentSize / totalSize);
		else
			loading.onProgress(0);
	}

	@Override
	public void onDone() {
		loading.onDone();
	}

	@Override
	public void onFailed() {
		loading.onFailed();
	}
}
