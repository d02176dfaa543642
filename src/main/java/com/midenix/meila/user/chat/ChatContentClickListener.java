/*
 * Routes clicks on the chat content screen by view id. The left icon goes back. The ware-link
 * button sends the ware's share URL as a text message, but only after the login check passes.
 */
package com.midenix.meila.user.chat;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;

class ChatContentClickListener implements View.OnClickListener {
    final ChatContentActivity activity;

    ChatContentClickListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                this.activity.back();
                return;
            case R.id.send_ware_autolink_btn:
                // checkUserLogin is called with null; when it returns false, nothing is logged or
                // sent.
                if (this.activity.checkUserLogin(null)) {
                    StatFunctions.log_click_chat_warelink();
                    // Sends the share URL held in wareShareUrl, which is set once the ware details
                    // have loaded.
                    this.activity.sendText(this.activity.wareShareUrl);
                    return;
                }
                return;
            // Clicks from any other view id are ignored.
            default:
        }
    }
}
