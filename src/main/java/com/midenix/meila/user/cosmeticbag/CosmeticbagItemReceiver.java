/*
 * Broadcast receiver that drops one image from the comment activity's image tasks, matched by its
 * uploaded url or its local path.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.ImageTask;

class CosmeticbagItemReceiver extends BroadcastReceiver {
	final ProductWriteCommentUsedActivity activity;

	CosmeticbagItemReceiver(ProductWriteCommentUsedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		String url = intent.getStringExtra("url");
		// A non-empty url takes priority; the path is only consulted when url is empty, and
		// nothing happens when both are empty.
		if (!TextUtils.isEmpty(url)) {
			ImageTask task = null;
			for (int i = 0; i < activity.imageTasks.size(); i++) {
				task = activity.imageTasks.get(i);
				if (url.equals(task.url)) {
					// Only the first matching task is removed; breaking right after removeImage
					// keeps the loop from reading indexes that have shifted.
					activity.removeImage(i);
					break;
				}
			}
		} else if (!TextUtils.isEmpty(path)) {
			ImageTask task = null;
			for (int i = 0; i < activity.imageTasks.size(); i++) {
				task = activity.imageTasks.get(i);
				if (path.equals(task.path)) {
					activity.removeImage(i);
					break;
				}
			}
		}
	}
}
