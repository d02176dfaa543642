/*
 * Long-press handler on a chat message's text: it shows a copy/cancel dialog handled by
 * CopyMenuClickListener and sets the adapter's ignoreUrlClick flag so the next link click is
 * skipped. If building the dialog fails, it returns false and leaves the press unconsumed.
 */
package com.midenix.meila.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;

class MessageLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter adapter;
	final ChatMsgItem message;

	MessageLongClickListener(ChatMessageAdapter adapter, ChatMsgItem message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			String[] copy =  new String[] {"复制","取消"};

			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
			builder.setItems(copy, new CopyMenuClickListener(this));
			builder.show();
			adapter.ignoreUrlClick=true;

		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
