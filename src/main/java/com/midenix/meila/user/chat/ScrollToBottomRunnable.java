/*
 * Selects the list position equal to the number of messages, which brings the chat list to its
 * end.
 */
package com.midenix.meila.user.chat;

class ScrollToBottomRunnable implements Runnable
{
    final ChatContentActivity activity;

    ScrollToBottomRunnable(ChatContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
    	activity.listView.setSelection(activity.messages.size());
    }
}
