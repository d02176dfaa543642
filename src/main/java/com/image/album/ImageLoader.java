/*
 * Loads images from file paths into ImageViews, using a memory cache and a thread pool. displayBmp
 * chooses the main path if its file exists, otherwise the default path. A cached bitmap goes
 * straight to the callback; otherwise the view is cleared and a BitmapLoadTask runs on the
 * executor. That task fills the cache and posts its result back through the handler. maxWidth and
 * maxHeight bound the size of decoded bitmaps.
 */
package com.image.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.midenix.meila.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	final String tag = getClass().getSimpleName();

	int maxWidth = 128, maxHeight = 128;

	ExecutorService executor = Executors.newCachedThreadPool();

	private LruCache<String, Bitmap> memoryCache;
	Handler handler;

	int loadThreads = 1, retryCount = 1, queueLimit = 64;

	public ImageLoader() {
		initMemoryCache();
		onInit();
		// new Handler() binds to the constructing thread's Looper, so the loader must be created
		// on a thread that has one, and deliveries run on that thread.
		handler = new Handler();
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	void onInit() {

	}

	void initMemoryCache() {
		// The budget is one eighth of the maximum heap, in kilobytes. For example, a 64 MB heap
		// gives 65536 KB, so the cache holds up to 8192 KB.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int memory = maxMemory / 8;
		memoryCache = new BitmapLruCache(this, memory);
	}

	void putBitmap(String key, Bitmap bmp) {
		LruCache<String, Bitmap> cache = memoryCache;
		if (!TextUtils.isEmpty(key) && bmp != null && cache != null) {
			cache.put(key, bmp);
		}
	}

	Bitmap getBitmap(String key) {
		Bitmap bmp = null;
		try {
			bmp = memoryCache.get(key);
		} catch (Throwable ex) {
			Log.e(tag, "get: " + key, ex);
		}
		return bmp;
	}

	public void clearBitmapCache() {
		if (memoryCache != null) {
			// The size is logged both before and after eviction.
			if (memoryCache.size() > 0) {
				LogUtil.debug("CacheUtils", "imageCache.size() "
						+ memoryCache.size());
				memoryCache.evictAll();
				LogUtil.debug("CacheUtils", "imageCache.size()"
						+ memoryCache.size());
			}
			// After this, putBitmap stores nothing and getLruCacheSize returns 0.
			memoryCache = null;
		}
	}

	public int getLruCacheSize() {
		return memoryCache != null ? memoryCache.size() : 0;
	}

	/**
	 * 显示图片
	 */
	public void displayBmp(ImageView imageView, String mainPath,
			String defaultPath, ImageLoadCallback l) {
		if (TextUtils.isEmpty(mainPath) && TextUtils.isEmpty(defaultPath)) {
			LogUtil.error(tag, "no paths pass in");
			return;
		}

		boolean isPathMain = true;
		String path = null;

		// The fallback path is used only when the main path is empty or has no usable file. If the
		// fallback also fails, the view is cleared and the callback is never called.
		if (!TextUtils.isEmpty(mainPath) && isBitmapExist(mainPath)) {
			path = mainPath;
		} else {
			if (TextUtils.isEmpty(defaultPath) || !isBitmapExist(defaultPath)) {
				imageView.setImageBitmap(null);
				return;
			}
			isPathMain = false;
			path = defaultPath;
		}

		Bitmap bmp = getBitmap(path);
		if (bmp != null) {
			if (l != null) {
				// On a cache hit the callback runs synchronously on the caller's thread, with
				// defaultPath as its extra parameter, just as BitmapDelivery passes it.
				l.imageLoad(imageView, bmp, defaultPath);
			}
			LogUtil.debug(tag, "hit cache");
		} else {
			// 设置loading
			imageView.setImageBitmap(null);

			executor.execute(new BitmapLoadTask(this, isPathMain, path, l,
					imageView, defaultPath));
		}
	}

	public BitmapFactory.Options getResizeBmpOption(File f, int maxWidth,
			int maxHeight) {
		BitmapFactory.Options option = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
			// Scale down by the larger of the width and height ratios
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			if (width_tmp > maxWidth) {
				scale = Math.round((float) width_tmp / (float) maxWidth);
			}
			int scale2 = 1;
			if (height_tmp > maxHeight) {
				scale2 = Math.round((float) height_tmp / (float) maxHeight);
			}
			// The larger rounded ratio wins. For example, a 1000x600 image with a 128x128 limit
			// gives round(7.81)=8 and round(4.69)=5, so the scale is 8.
			scale = Math.max(scale, scale2);

			// Decode with inSampleSize
			option = new BitmapFactory.Options();
			option.inSampleSize = scale;
			option.inPurgeable = true;
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return option;
	}

	public static boolean isBitmapExist(String path) {
		boolean ret = false;
		File f = new File(path);
		// Files of 100 bytes or fewer are treated as absent.
		if (f.exists() && f.isFile() && f.length() > 100) {
			ret = true;
		}
		return ret;
	}

	public interface ImageLoadCallback {
		void imageLoad(ImageView v, Bitmap bmp, Object... params);
	}
}
