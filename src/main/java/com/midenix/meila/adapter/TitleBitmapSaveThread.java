/*
 * Background thread that writes one word bitmap as a PNG into MbuyPopularAdapter's cacheDir.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;

import com.midenix.meila.util.ImageUtils;

import java.io.File;

class TitleBitmapSaveThread extends Thread
{
	private final MbuyPopularAdapter	adapter;
	private final int					wordHashCode;
	private final Bitmap				bitmap;

	TitleBitmapSaveThread(MbuyPopularAdapter mbuyPopularAdapter, int i, Bitmap bitmap)
	{
		adapter = mbuyPopularAdapter;
		wordHashCode = i;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		// The file name is the bare hash with no extension, so isDirectoryExist can parse it back
		// into the cache key.
		String path = adapter.cacheDir.getAbsolutePath() + File.separator + wordHashCode;
		ImageUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
	}
}
