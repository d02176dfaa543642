/*
 * Decodes one image file on an executor thread, stores the result in its ImageLoader's cache, and
 * posts delivery to the listener through the loader's handler. On the main path it first reads
 * only the image's bounds. It decodes at full size when those bounds fit within maxWidth and
 * maxHeight or could not be read, and otherwise decodes with a downsampling option. The fallback
 * path is always decoded with a downsampling option.
 */
package com.image.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.DownloadPaths;

import java.io.File;
import java.io.FileInputStream;

class BitmapLoadTask implements Runnable {
	final ImageLoader imageLoader;
	final boolean checkBounds;
	final String path;
	final ImageLoader.ImageLoadCallback listener;
	final ImageView view;
	final String fallbackPath;

	BitmapLoadTask(ImageLoader imageLoader, boolean isMainPath, String path,
			ImageLoader.ImageLoadCallback listener, ImageView view, String defaultPath) {
		this.imageLoader = imageLoader;
		this.checkBounds = isMainPath;
		this.path = path;
		this.listener = listener;
		this.view = view;
		this.fallbackPath = defaultPath;
	}

	@Override
	public void run() {
		Bitmap bmp = null;

		// checkBounds holds the isMainPath argument, so it is true only when the main path was
		// chosen.
		if (checkBounds) {
			BitmapFactory.Options option = null;

			FileInputStream fis = null;
			try {
				option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				fis = new FileInputStream(path);
				BitmapFactory.decodeStream(fis, null, option);
			} catch (Exception e) {
				option = null;

				LogUtil.error(imageLoader.tag, e);
			} finally {
				DownloadPaths.closeIO(fis);
			}

			// When reading the bounds failed, option is null and a full decode is attempted. For
			// example, a 100x120 image with a 128x128 limit is decoded at full size.
			if (option == null || option.outWidth <= imageLoader.maxWidth
					&& option.outHeight <= imageLoader.maxHeight) {
				bmp = BitmapFactory.decodeFile(path);
			} else {
				option = imageLoader.getResizeBmpOption(new File(path),
						imageLoader.maxWidth, imageLoader.maxHeight);

				bmp = BitmapFactory.decodeFile(path, option);
			}
		} else {
			BitmapFactory.Options option = imageLoader.getResizeBmpOption(
					new File(path), imageLoader.maxWidth, imageLoader.maxHeight);

			bmp = BitmapFactory.decodeFile(path, option);
		}

		// putBitmap ignores a null bitmap, so a failed decode is not cached, but the listener is
		// still called with null.
		imageLoader.putBitmap(path, bmp);

		if (listener != null) {
			Runnable task = new BitmapDelivery(this, bmp);
			// The delivery runs 20 ms later on the thread that owns the loader's handler, not on
			// this worker thread.
			imageLoader.handler.postDelayed(task, 20);
		}
	}
}
