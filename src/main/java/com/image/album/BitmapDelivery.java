/*
 * Passes a decoded bitmap, the task's view and its fallback path to the task's listener once the
 * loader's handler runs it.
 */
package com.image.album;

import android.graphics.Bitmap;

class BitmapDelivery implements Runnable {
	final BitmapLoadTask loadTask;
	final Bitmap bitmap;

	BitmapDelivery(BitmapLoadTask loadTask, Bitmap bitmap) {
		this.loadTask = loadTask;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		loadTask.listener
				.imageLoad(loadTask.view, bitmap, loadTask.fallbackPath);
	}
}
