/*
 * Removes one comment image from the activity when a broadcast names it by url or path, then
 * resyncs the image counter from the adapter.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

class DeleteImageReceiver extends BroadcastReceiver {
	final BuyerWriteCommentActivity activity;
	DeleteImageReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		String url = intent.getStringExtra("url");

		// A non-empty url decides the match by url; otherwise the local path is used. With both
		// empty, nothing is removed.
		if (TextUtils.isEmpty(url)) {
			if (!TextUtils.isEmpty(path)) {
				LogUtil.d("BuyerWriteCommentActivity", "delImgReceiver, path: " + path);
				for (int i=0; i<activity.imageTasks.size(); i++) {
					if (path.equals(activity.imageTasks.get(i).path)) {
						activity.delCommentImg(i);
						// Only the first matching task is deleted.
						break;
					}
				}
			}
		} else {
			LogUtil.d("BuyerWriteCommentActivity", "delImgReceiver, url: " + url + ", path: " + path);
			for (int i=0; i<activity.imageTasks.size(); i++) {
				if (url.equals(activity.imageTasks.get(i).url)) {
					activity.delCommentImg(i);
					break;
				}
			}
		}

		// Runs even when nothing matched, so the counter always equals the adapter's current image
		// count.
		activity.imageCounter.imageCount = activity.imageAdapter.getImageCount();
	}

}
