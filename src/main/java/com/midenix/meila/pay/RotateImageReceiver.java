/*
 * Stores a rotation reported by broadcast on the matching comment image task and redraws the grid;
 * the angle arrives in the "rotate degree" extra.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

class RotateImageReceiver extends BroadcastReceiver{

	final BuyerWriteCommentActivity activity;
	RotateImageReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent){
		String path = intent.getStringExtra("path");
		String url = intent.getStringExtra("url");
		// A missing extra gives 0 degrees.
		int degree = intent.getIntExtra("rotate degree", 0);

		// A non-empty url decides the match by url; otherwise the local path is used. With
		// neither, the broadcast is ignored.
		if (TextUtils.isEmpty(url)) {
			if (!TextUtils.isEmpty(path)) {
				LogUtil.d("BuyerWriteCommentActivity", "rotateImgReceiver, path: " + path);
				for (int i=0; i<activity.imageTasks.size(); i++) {
					if (path.equals(activity.imageTasks.get(i).path)) {
						activity.imageTasks.get(i).rotateDegree = degree;
						activity.imageAdapter.notifyDataSetChanged();
						// Only the first matching task is updated, and the adapter is notified
						// only on a match.
						break;
					}
				}
			}
		} else {
			LogUtil.d("BuyerWriteCommentActivity", "rotateImgReceiver, url: " + url + ", path: " + path);
			for (int i=0; i<activity.imageTasks.size(); i++) {
				if (url.equals(activity.imageTasks.get(i).url)) {
					activity.imageTasks.get(i).rotateDegree = degree;
					activity.imageAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

}
