/*
 * Listens for broadcasts that carry a Praise under "data" and an item slug under "slug". It copies
 * the liked flag and like count onto the matching VideoActivity list entry, then refreshes the
 * adapter.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class PraiseChangeReceiver extends BroadcastReceiver{
	final VideoActivity activity;
	PraiseChangeReceiver(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Serializable datas = intent.getSerializableExtra("data");
			String slug = intent.getStringExtra("slug");
			// Nothing happens unless the extra really is a Praise, the slug is non-empty and the
			// list has items.
			if (datas != null && datas instanceof Praise && 
					! TextUtils.isEmpty(slug) && activity.videoList != null 
					&& activity.videoList.size() > 0) {
				Praise p = (Praise) datas;
				// Slugs are compared ignoring case, and the loop stops at the first match, so only
				// one entry is updated even if the slug repeats.
				for (int i = 0; i < activity.videoList.size(); i++) {
					if (activity.videoList.get(i) != null && ! TextUtils.isEmpty(activity.videoList.get(i).slug) 
							&& activity.videoList.get(i).slug.equalsIgnoreCase(slug)) {
						activity.videoList.get(i).like_info.is_liked=p.is_like;
						activity.videoList.get(i).like_info.like_count=p.like_count;
						activity.videoAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
