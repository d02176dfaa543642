/*
 * Progress listener for an advertising image download that shows the ad dialog once the image is
 * done; start, progress and failure are ignored, so a failed download shows nothing.
 */
package com.midenix.meila.menu;

import com.midenix.meila.bean.AdvertisingMessage;
import com.midenix.meila.image.BitmapCoder;

class AdLoadCallback implements BitmapCoder.ProgressListener
{
	final GuideHolder.AdvertisingTask task;
	final AdvertisingMessage message;
	AdLoadCallback(GuideHolder.AdvertisingTask advertisingTask, AdvertisingMessage advertisingMessage){
		task = advertisingTask;
		message = advertisingMessage;
	}
	@Override
	public void onStart() {

	}
	@Override
	public void onProgress(int progress, int total) {

	}
	@Override
	public void onDone() {
		task.holder.showAdDialog(message);
	}
	@Override
	public void onFailed() {

	}
}
