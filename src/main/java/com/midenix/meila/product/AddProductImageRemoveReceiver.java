/*
 * Receiver that reads the "url" and "path" extras and removes the first entry in
 * AddProductActivity.imageTasks whose url or path matches. It passes that entry's index to
 * removeImage.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Removes one image from the add-product screen when a broadcast names it by uploaded url or by
 * local path.
 */
class AddProductImageRemoveReceiver extends BroadcastReceiver {

	AddProductImageRemoveReceiver(AddProductActivity activity) {
		this.activity = activity;
	}
	
	final AddProductActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		final String imgPath = intent.getStringExtra("path");
		final String imgUrl = intent.getStringExtra("url");
		// A non-empty url takes precedence; the path is then ignored even if present. Only the
		// first matching task is removed.
		if (!TextUtils.isEmpty(imgUrl)) {
			for (int i=0; i<activity.imageTasks.size(); i++) {
				if (imgUrl.equals(activity.imageTasks.get(i).url))
				{
					activity.removeImage(i);
					// The loop stops at the first match, so other tasks with the same url stay in
					// the list.
					break;
				}
			}
			// Returns even when no task matched the url; the path is not tried as a fallback.
			return;
		}
		// With neither extra set, nothing is removed.
		if (!TextUtils.isEmpty(imgPath))
		{
			for (int i=0; i<activity.imageTasks.size(); i++) {
				if (imgPath.equals(activity.imageTasks.get(i).path))
				{
					activity.removeImage(i);
					break;
				}
			}
			return;
		}
	}
}
