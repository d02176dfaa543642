/*
 * Receives a like-update broadcast and refreshes the activity's like info only when the broadcast
 * slug matches the slug of the topic currently shown.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Praise;

class PraiseUpdateReceiver extends BroadcastReceiver {
	final AbsHuatiOperateActivity activity;

	PraiseUpdateReceiver(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Praise praiseResult = (Praise) intent.getSerializableExtra("data");
			String slug = intent.getStringExtra("slug");
			// A null topic, a null topic slug or a slug that does not match leaves the display
			// unchanged. The Praise extra itself may still be null.
			if (this.activity.huati != null && this.activity.huati.slug != null && this.activity.huati.slug.equals(slug)) {
				this.activity.refreshLikeInfo(praiseResult);
			}
		}
	}
}
