/*
 * Click handler for an image in the user's own chat message. It fetches the adapter's full image
 * list, finds this message's image in it, and opens the big-image viewer at that index, with false
 * as the last argument.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ImageTask;

import java.util.List;

class ChatMyImageClickListener implements android.view.View.OnClickListener {
	final ChatMessageAdapter adapter;
	final ChatMsgItem message;

	ChatMyImageClickListener(ChatMessageAdapter adapter, ChatMsgItem message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// A null list means there are no messages, so the viewer does not open.
		List<ImageTask> list = adapter.getImgList();
		// Starts at 0, but getImgLocation always replaces it before it is used.
		int location = 0;
		if (list != null && list != null) {
			// The lookup key is message.img when set, else imgTask.url, else null. For example, if
			// img is null and imgTask has a url, the search uses that url.
			location = adapter.getImgLocation(
					list,
					message.img == null ? (message.imgTask == null ? null : message.imgTask.url)
							: message.img);
			adapter.activity.jumpToShowBigImgsActivity(list, location, false);
		}
	}
}
