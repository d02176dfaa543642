/*
 * Handles the keyboard's insert panel: choice 0 opens the topic-publish screen in image-only
 * selection mode and plays its start animation; other choices are ignored.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.KeyboardBottomInsertView;

class InsertChoiceListener implements KeyboardBottomInsertView.InsertChoseCallback {
    final ChatContentActivity activity;

    InsertChoiceListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void choseCallBack(int index) {
        switch (index) {
            case 0:
                // 9 is passed both to getStartActIntent and as the request code, so the result
                // comes back under request code 9.
                this.activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(this.activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 9), 9);
                this.activity.setStartTopicpublishAnim(this.activity.currentActivity);
                return;
        }
    }
}
