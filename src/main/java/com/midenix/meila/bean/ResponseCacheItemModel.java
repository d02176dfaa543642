package com.midenix.meila.bean;

import android.content.Context;

import com.midenix.meila.MeilaApplication;

import java.io.File;

/**
 * The server answers kept for offline pages (ServerApi.connServerForResultFromCache keeps them as
 * files under the cache folder's "server_cache").
 */
public class ResponseCacheItemModel {
	public static final String CACHE_DIR = "server_cache";

	/** Drops every kept answer. */
	public static void clear() {
		Context context = MeilaApplication.getContext();
		// Before the application has a context, there is nothing to clear.
		if (context == null) {
			return;
		}
		// listFiles gives null when the folder is missing. Failed deletes are ignored, and a
		// non-empty sub-folder stays.
		File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
