/*
 * Tapping any message row closes the attachment/emoji panel and the soft keyboard, and sets the
 * activity's input mode back to ready; the tapped position is not used.
 */
package com.midenix.meila.user.chat;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.util.ToastUtil;

class ChatContentItemClickListener implements AdapterView.OnItemClickListener {
    final ChatContentActivity activity;

    ChatContentItemClickListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.keyboard.hideFujianAndEmoj();
        ToastUtil.hideSoftInput(this.activity.currentActivity);
        this.activity.inputMode = ChatContentActivity.InputMode.ready;
    }
}
