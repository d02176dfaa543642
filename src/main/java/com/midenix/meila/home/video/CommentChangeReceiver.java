/*
 * Reacts to a broadcast about a changed video comment by finding the cached comment whose slug
 * matches the received item. For a "videocommentreply" change it puts the received item at the
 * same position; for any other type it drops the entry, sets publishState to 1 and restores the
 * keyboard's hint and button labels. The adapter is redrawn once a match is handled.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.VideoTaolunItem;

class CommentChangeReceiver extends BroadcastReceiver {
	final VideoDetailActivity activity;

	CommentChangeReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			VideoTaolunItem comment = (VideoTaolunItem) intent.getSerializableExtra("data");
			String type = intent.getStringExtra("type");
			// Nothing happens unless the list has entries and the incoming item carries a slug to
			// match on.
			if (activity.comments != null && activity.comments.size() > 0 && comment != null
					&& !TextUtils.isEmpty(comment.slug)) {
				int size = activity.comments.size();
				for (int i = 0; i < size; i++) {
					TopicComment item = activity.comments.get(i);
					if (item != null && !TextUtils.isEmpty(item.slug)
							&& item.slug.equalsIgnoreCase(comment.slug)) {
						activity.comments.remove(i);
						if (type.equalsIgnoreCase("videocommentreply")) {
							activity.comments.add(i, comment);
						} else {
							activity.publishState = 1;
							activity.keyBoard.setHint(R.string.hint_comment_video);
							activity.keyBoard.setOkBtnText(R.string.huati_pinglun);
						}
						activity.commentAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
