/*
 * Tapping the error mark of a failed sent message posts message code 48, carrying that message, to
 * the adapter's handler; without a handler nothing happens.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;

class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final ChatMsgItem message;

	ResendClickListener(ChatMessageAdapter adapter, ChatMsgItem message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// 48: resend request for a failed message
		if (adapter.handler != null)
			adapter.handler.sendMessage(adapter.handler.obtainMessage(48, message));
	}
}
