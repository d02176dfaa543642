/*
 * Keeps the activity's cached comment list in step with edits made elsewhere. When a broadcast
 * carries a comment, the first entry whose slug matches it (ignoring case) is replaced by the
 * received item, and the comment adapter is redrawn.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.VideoTaolunItem;

class CommentUpdateReceiver extends BroadcastReceiver {
	final VideoDetailActivity activity;

	CommentUpdateReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			VideoTaolunItem comment = (VideoTaolunItem) intent.getSerializableExtra("data");
			if (activity.comments != null && activity.comments.size() > 0 && comment != null
					&& !TextUtils.isEmpty(comment.slug)) {
				int size = activity.comments.size();
				for (int i = 0; i < size; i++) {
					TopicComment item = activity.comments.get(i);
					if (item != null && !TextUtils.isEmpty(item.slug)
							&& item.slug.equalsIgnoreCase(comment.slug)) {
						// Removing and then adding at the same index keeps the order, and the
						// break stops the loop before the stale size is used again.
						activity.comments.remove(i);
						activity.comments.add(i, comment);
						activity.commentAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
