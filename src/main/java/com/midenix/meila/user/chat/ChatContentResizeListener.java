/*
 * Watches height changes of the chat layout to guess the soft keyboard's state: a shrink counts as
 * the keyboard opening, a growth as it closing.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.MyLinearLayout;

class ChatContentResizeListener implements MyLinearLayout.OnResizeListener//界面尺寸变化的监听器对象
{
    final ChatContentActivity activity; //该类从属的聊天内容Activity对象

    ChatContentResizeListener(ChatContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh)
    {
        // Stores the first positive height once, while state is still 0; e.g. oldh 0 to h 1200
        // sets state to 1200.
        if ((h > 0) && (oldh <= 0) && activity.state == 0)
            activity.state = h;
        if (h < oldh) //界面高度变小，视为弹出了键盘
        {
            activity.keyboard.onInputSoftShow();
            activity.scrollToBottom(true);
        }
        if ((oldh > 0) && (h > oldh)) //界面高度变大，视为隐藏了键盘
            activity.keyboard.onInputSoftHide();
    }
}
