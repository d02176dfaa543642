/*
 * Bitmap cache keyed by path that measures each entry in kilobytes, the same unit ImageLoader uses
 * for the size it passes in.
 */
package com.image.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader owner;

	BitmapLruCache(ImageLoader loader, int size) {
		super(size);
		owner = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	protected int bitmapSize(String key, Bitmap value) {
		return value == null ? 0 : value.getRowBytes() * value.getHeight()
				/ 1024;
	}
}
