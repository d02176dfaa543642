/*
 * Listens for broadcasts that carry an updated User under "user". It rewrites the follow status of
 * each VideoActivity list entry whose actor points to that user's slug, refreshing the adapter
 * after each change.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;

import java.io.Serializable;

class UserChangeReceiver extends BroadcastReceiver{

	final VideoActivity activity;
	UserChangeReceiver(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Serializable user = intent.getSerializableExtra("user");
			if (user != null && (user instanceof User) && 
					activity.videoList != null && activity.videoList.size() > 0) {
				User u = (User) user;
				for (int i = 0; i < activity.videoList.size(); i++) {
					VideoListItem item = activity.videoList.get(i);
					// A match needs a non-empty actor jump_data equal to the user's slug and a
					// jump_label of "user", so entries pointing at other targets are skipped.
					if (item != null
							&& !TextUtils.isEmpty(item.actor.jump_data)
							&& ! TextUtils.isEmpty(u.slug)
							&& item.actor.jump_data.equals(u.slug)
							&& item.actor.jump_label.equals("user")) {
						// Incoming statuses 0 and 1 both become 0, and any other status becomes
						// 10; for example, 2 is stored as 10. The loop does not break, so every
						// entry by the same user changes.
						if(u.sns_status==0 || u.sns_status==1){
							item.actor.user.sns_status = 0;
						}else{
							item.actor.user.sns_status = 10;
						}
						activity.videoAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
