package com.midenix.meila.mass.topicpublish;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.util.ToastUtil;

/**
 * Messages of the topic screen: 45, sent once the screen is up, puts the cursor in the title with
 * the keyboard open; 22, sent on a resume retry, repaints the share icons.
 */
class UiMessageCallback implements Handler.Callback
{
    final TopicPublishActivity activity;

    UiMessageCallback(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Any other code is ignored here.
        switch (msg.what)
        {
            case 45:
                activity.titleEdit.requestFocus();
                ToastUtil.showSoftInput(activity);
                break;
            case 22:
                activity.refreshShareIcons();
                break;
        }
        // Returning false lets the Handler's own handleMessage run for the same message too.
        return false;
    }
}
