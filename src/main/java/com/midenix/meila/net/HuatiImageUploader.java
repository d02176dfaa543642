package com.midenix.meila.net;

import android.content.Context;

import com.midenix.meila.api.HuatiUploader;

/**
 * The uploader of the publish screens' images: a HuatiUploader.
 */
public class HuatiImageUploader extends HuatiUploader {
	/**
	 * Adds nothing to HuatiUploader; the context goes straight to it.
	 */
	public HuatiImageUploader(Context context) {
		super(context);
	}
}
