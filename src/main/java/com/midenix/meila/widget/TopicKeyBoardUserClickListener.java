/*
 * Opens the profile of a clicked user through the keyboard's context, which must be a
 * BaseActivityGroup or a BaseFragmentActivityGroup to provide jumpToOtherUserInfoShow.
 */
package com.midenix.meila.widget;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

class TopicKeyBoardUserClickListener implements OnUserClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardUserClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    @Override
    public void onUserClicked(User user) {
        // The two types are checked in order; a context of any other type makes the click do
        // nothing.
        if (keyBoard.context instanceof BaseActivityGroup) {
            ((BaseActivityGroup) keyBoard.context).jumpToOtherUserInfoShow(user);
        } else if (keyBoard.context instanceof BaseFragmentActivityGroup) {
            ((BaseFragmentActivityGroup) keyBoard.context).jumpToOtherUserInfoShow(user);
        }
    }
}
